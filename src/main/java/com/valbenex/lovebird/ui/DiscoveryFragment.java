/*
 * Shows the discovery screen: a pull-to-refresh article list whose header holds a banner, shortcut
 * buttons, an ad image and several recommendation rows. Creating the content view binds the views,
 * builds the header and adapter, and requests the recommendation bundle. Each pull repeats that
 * request; on success the response is stored, updateView and initBanner rebuild the header, the
 * list gets the response's articles and page is reset to 2. Reaching the list end calls
 * getHomePages, which hands the next hot-article page to the adapter and advances page. Clicks on
 * shortcuts and "more" links go through one onClick switch that opens other screens.
 */
package com.valbenex.lovebird.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.common.widget.CustomHorizonScrollView;
import com.valbenex.common.widget.RecommendRankColumnView;
import com.valbenex.common.widget.XEditText;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.ids.MessageEvent;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.data.model.common.BannerInfo;
import com.valbenex.lovebird.data.model.common.BirdInfo;
import com.valbenex.lovebird.data.model.common.DiscoveryResponse;
import com.valbenex.lovebird.data.model.common.MatchListInfo;
import com.valbenex.lovebird.data.model.common.ObservePointInfo;
import com.valbenex.lovebird.data.model.common.TravelInfo;
import com.valbenex.lovebird.ui.bird.Banner;
import com.valbenex.lovebird.ui.me.adapter.ArticleAdapter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DiscoveryFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the inflated fragment layout, which inflaterContentView returns as the content view.
     */
    View root;
    /**
     * These fields are package-private because the generated ViewBinder in the same package
     * assigns them directly.
     */
    @Bind(R.id.pull_to_refresh) PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.header_search_fl) FrameLayout headerSearchFL;
    @Bind(R.id.search_et) XEditText searchET;
    @Bind(R.id.master_load_more) LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.article_list)ListView articleListView;
    /**
     * Next page number for the hot-article request. A successful recommendation load resets it to
     * 2, and each non-empty page adds one. After a refresh and two non-empty pages it is 4.
     */
    int page = 1;
    /**
     * One adapter serves both paths: getRecommendList gives it the recommendation articles and
     * getHomePages gives it each later page.
     */
    ArticleAdapter articleAdapter;

    /**
     * These header views live in R.layout.header_discovery, which is added to the list, not in
     * root, so setViewListener finds them by hand instead of through ButterKnife.
     */
    private TextView nearbyTV,communityTV,intelligentTV,workTV,informationTV,equipmentTV,competitionTV,rankingsTV;
    Banner convenientBanner;
    private LinearLayout recommendArticleLL,recommendBirdLL,recommendMatchLL,recommendActivityLL,recommendRankLL,recommendPointLL;
    private TextView recommendBirdMore,recommendArticleMore,recommendMatchMore,recommendActivityMore,recommendRankMore,recommendPointMore;
    private LinearLayout recommendActivityContentLL,recommendArticleContentLL,recommendBirdContentLL,recommendMatchContentLL,recommendRankContentLL,recommendPointContentLL;
    private CustomHorizonScrollView recommendBirdContentHS,recommendArticleContentHS,recommendActivityContentHS,recommendMatchContentHS,recommendRankContentHS,recommendPointContentHS;
    private RecommendRankColumnView articleRankColumn,birdRankColumn,creditRankColumn;
    private ImageView adIV;

    /**
     * Last successful recommendation response. updateView reads it, and the ad click listener
     * reads it again at click time, so a later refresh changes what an old click opens.
     */
    DiscoveryResponse discoveryResponse;
    @Override
    public void errorReload() {
        super.errorReload();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before setViewListener because that method uses the bound fields.
        // getRecommendList comes after it, since its callback needs articleAdapter and the header
        // views.
        root = inflater.inflate(R.layout.fragment_discovery, container, false);
        ButterKnife.bind(this, root);
        setViewListener();
        getRecommendList();
        // On Lollipop and later the search header gets top padding equal to the status bar height,
        // which moves its content below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            headerSearchFL.setPadding(0, CommonUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        return root;
    }

    /**
     * Sets up pull-to-refresh and load-more, inflates the list header and finds its views,
     * registers click listeners, then attaches the header and the adapter to the list.
     */
    private void setViewListener() {
        initPullToRefresh();
        LoadMoreDefaultFooter footer = new LoadMoreDefaultFooter(getActivity());
        // 这里要隐藏 加载更多的UI
        footer.setVisibility(View.GONE);
        loadMoreListViewContainer.setLoadMoreUIHandler(footer);
        loadMoreListViewContainer.setLoadMoreView(footer);

        // The container calls this whenever it wants more rows. Which page arrives depends on the
        // current value of page.
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getHomePages();
            }
        });
        // The header is inflated with a null parent because the ListView attaches it as a header
        // view below.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_discovery, null);
        convenientBanner = (Banner)headerView.findViewById(R.id.banner);
        nearbyTV = (TextView)headerView.findViewById(R.id.nearby);
        communityTV = (TextView)headerView.findViewById(R.id.community);
        intelligentTV = (TextView)headerView.findViewById(R.id.intelligent);
        workTV = (TextView)headerView.findViewById(R.id.work);
        informationTV = (TextView)headerView.findViewById(R.id.information);
        equipmentTV = (TextView)headerView.findViewById(R.id.equipment);
        competitionTV = (TextView)headerView.findViewById(R.id.competition);
        rankingsTV = (TextView)headerView.findViewById(R.id.rankings);

        recommendArticleLL = (LinearLayout)headerView.findViewById(R.id.discovery_article_recommend);
        recommendArticleMore = (TextView)headerView.findViewById(R.id.discovery_article_recommend_more);
        recommendArticleContentLL = (LinearLayout)headerView.findViewById(R.id.discovery_article_recommend_content_ll);
        recommendArticleContentHS = (CustomHorizonScrollView)headerView.findViewById(R.id.discovery_article_recommend_content_hs);

        recommendBirdLL = (LinearLayout)headerView.findViewById(R.id.discovery_bird_recommend);
        recommendBirdMore = (TextView)headerView.findViewById(R.id.discovery_bird_recommend_more);
        recommendBirdContentLL = (LinearLayout)headerView.findViewById(R.id.discovery_bird_recommend_content_ll);
        recommendBirdContentHS = (CustomHorizonScrollView)headerView.findViewById(R.id.discovery_bird_recommend_content_hs);

        adIV = (ImageView) headerView.findViewById(R.id.discovery_ad_iv);

        recommendMatchLL = (LinearLayout)headerView.findViewById(R.id.discovery_match_recommend);
        recommendMatchMore = (TextView)headerView.findViewById(R.id.discovery_match_recommend_more);
        recommendMatchContentLL = (LinearLayout)headerView.findViewById(R.id.discovery_match_recommend_content_ll);
        recommendMatchContentHS = (CustomHorizonScrollView)headerView.findViewById(R.id.discovery_match_recommend_content_hs);

        recommendActivityLL = (LinearLayout)headerView.findViewById(R.id.discovery_activity_recommend);
        recommendActivityMore = (TextView)headerView.findViewById(R.id.discovery_activity_recommend_more);
        recommendActivityContentLL = (LinearLayout)headerView.findViewById(R.id.discovery_activity_recommend_content_ll);
        recommendActivityContentHS = (CustomHorizonScrollView)headerView.findViewById(R.id.discovery_activity_recommend_content_hs);


        recommendRankLL = (LinearLayout)headerView.findViewById(R.id.discovery_rank_recommend);
        recommendRankMore = (TextView)headerView.findViewById(R.id.discovery_rank_recommend_more);
        recommendRankContentLL = (LinearLayout)headerView.findViewById(R.id.discovery_rank_recommend_content_ll);
        recommendRankContentHS = (CustomHorizonScrollView)headerView.findViewById(R.id.discovery_rank_recommend_content_hs);

        articleRankColumn = (RecommendRankColumnView) headerView.findViewById(R.id.discovery_rank_recommend_article_column);
        birdRankColumn = (RecommendRankColumnView) headerView.findViewById(R.id.discovery_rank_recommend_bird_column);
        creditRankColumn = (RecommendRankColumnView) headerView.findViewById(R.id.discovery_rank_recommend_credit_column);

        recommendPointLL = (LinearLayout)headerView.findViewById(R.id.discovery_point_recommend);
        recommendPointMore = (TextView)headerView.findViewById(R.id.discovery_point_recommend_more);
        recommendPointContentLL = (LinearLayout)headerView.findViewById(R.id.discovery_point_recommend_content_ll);
        recommendPointContentHS = (CustomHorizonScrollView)headerView.findViewById(R.id.discovery_point_recommend_content_hs);

        // All shortcut and "more" clicks go to this fragment's onClick. The search field is also
        // clickable here, and a click on it opens SearchActivity.
        nearbyTV.setOnClickListener(this);
        communityTV.setOnClickListener(this);
        intelligentTV.setOnClickListener(this);
        workTV.setOnClickListener(this);
        informationTV.setOnClickListener(this);
        equipmentTV.setOnClickListener(this);
        competitionTV.setOnClickListener(this);
        rankingsTV.setOnClickListener(this);

        searchET.setOnClickListener(this);
        recommendMatchMore.setOnClickListener(this);
        recommendArticleMore.setOnClickListener(this);
        recommendActivityMore.setOnClickListener(this);
        recommendRankMore.setOnClickListener(this);
        recommendPointMore.setOnClickListener(this);

        // The header is added before setAdapter, which older ListView versions require, and it
        // takes position 0 ahead of the adapter rows.
        articleListView.addHeaderView(headerView);
        // The cast requires the host activity to be a BaseActivity.
        articleAdapter = new ArticleAdapter((BaseActivity) getActivity());
        articleListView.setAdapter(articleAdapter);
    }
    @Override
    protected void onVisible() {
        super.onVisible();
        setStatusBarDarkMode(true);
    }
    /**
     * A pull starts getRecommendList, and it is allowed only when articleListView can't scroll
     * further up, that is, when the list is at its top. The last-update time is tracked against
     * this fragment.
     */
    private void initPullToRefresh() {
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getRecommendList();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, articleListView, header);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_et:
                startActivity(new Intent(getActivity(),SearchActivity.class));
                break;
            case R.id.nearby:
                // The nearby shortcut only asks for storage permission, and only when the host is
                // a BaseActivity.
                if(getActivity() instanceof BaseActivity){
                    CommonUtils.requestStoragePermission((BaseActivity) getActivity());
                }
                break;
            case R.id.information:
                startActivity(new Intent(getActivity(), EquipmentActivity.class));
                break;
            case R.id.intelligent:
                startActivity(MasterActivity.class);
                break;
            case R.id.competition:
            case R.id.discovery_match_recommend_more:
                startActivity(new Intent(getActivity(), MatchListActivity.class));
                break;
            case R.id.work:
                startActivity(WorkActivity.class);
                break;
            case R.id.community:
                startActivity(CommunityActivity.class);
                break;
            case R.id.rankings:
            case R.id.discovery_rank_recommend_more:
                startActivity(new Intent(getActivity(),RankActivity.class));
                break;

            case R.id.discovery_article_recommend_more:
                // Opens the same screen as the information shortcut, but adds extra_type "100".
                startActivity(new Intent(getActivity(),EquipmentActivity.class).putExtra("extra_type","100"));
                break;
            case R.id.discovery_activity_recommend_more:
                startActivity(TravelListActivity.class);
                break;
            case R.id.discovery_point_recommend_more:
                startActivity(PhotographerLocationListActivity.class);
                break;
        }
    }

    /**
     * Fetches the discovery bundle with an empty string argument on the host activity's
     * schedulers. The host must be a BaseActivity, because both the initial load and every
     * pull-to-refresh come through here.
     */
    final void getRecommendList() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getRecommendList(""), (BaseActivity) getActivity()).subscribe(new RetrofitUtil.CustomSubscriber<DiscoveryResponse>() {
            @Override
            public void onResponse(final DiscoveryResponse data) {
                // The refresh indicator is stopped first, whatever the response holds.
                ptrFrameLayout.refreshComplete();
                discoveryResponse = data;
                updateView();
                // Hands the adapter the response's birdArticle list through the single-argument
                // setDatas, which differs from the two-argument call getHomePages makes.
                articleAdapter.setDatas(data.birdArticle);

                // Set to 2 so that the next load-more asks for the page after the articles just
                // shown.
                page = 2;
                // An empty or null birdArticle gives (true, false), which ends load-more. Any
                // articles give (false, true); with 10 articles, for example, scrolling to the end
                // will request page 2.
                loadMoreListViewContainer.loadMoreFinish(data.birdArticle == null || data.birdArticle.isEmpty(), data.birdArticle == null || data.birdArticle.isEmpty() ? false : true);
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the message is shown and the refresh indicator stops. The header, the
                // list and page keep their previous state.
                showMiddleToast(msg);
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * Requests hot articles for the current page, with 1 as the second argument, on the host
     * activity's schedulers.
     */
    final void getHomePages() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getHotArticleList(page,1), (BaseActivity) getActivity()).subscribe(new RetrofitUtil.CustomSubscriber<List<ArticleInfo>>() {
            @Override
            public void onResponse(final List<ArticleInfo> data) {
                // A null or empty page ends load-more with (true, false), and page does not
                // change.
                if(data == null || data.isEmpty()){
                    loadMoreListViewContainer.loadMoreFinish(true, false);
                }else{
                    articleAdapter.setDatas(data, false);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                    // page grows only after a non-empty page. With page at 2, a success moves it
                    // to 3, while an empty or failed request leaves it at 2.
                    page++;
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                showMiddleToast(msg);
                // Failure reports (true, true), unlike the empty case, which reports (true,
                // false).
                loadMoreListViewContainer.loadMoreFinish(true, true);
            }
        });
    }


    /**
     * Backs the banner. updateView replaces it with the response list or a one-item placeholder
     * list. The banner click listener indexes it at click time.
     */
    List<BannerInfo> bannerInfos = new ArrayList<BannerInfo>();
    /**
     * Does nothing while no response is stored. Each section is hidden when its data is null or
     * empty. Otherwise it is shown, its container is cleared, and one inflated card is added per
     * item, with its horizontal scroller handed the pull-to-refresh layout.
     */
    final void updateView(){
        if(null != discoveryResponse)
        {
            // With no banners, a single blank BannerInfo keeps the banner showing one page, and
            // the image holder paints that page white when its imgUrl is null.
            if(discoveryResponse.banner == null || discoveryResponse.banner.isEmpty()){
                bannerInfos = new ArrayList<BannerInfo>();
                bannerInfos.add(new BannerInfo());
            }else{
                bannerInfos = discoveryResponse.banner;
            }
            initBanner();
            if(discoveryResponse.article == null || discoveryResponse.article.isEmpty()){
                recommendArticleLL.setVisibility(View.GONE);
            }else {
                // Clearing before adding makes a refresh replace the cards instead of appending
                // duplicates.
                recommendArticleContentLL.removeAllViews();
                recommendArticleLL.setVisibility(View.VISIBLE);
                recommendArticleContentHS.setParentView(ptrFrameLayout);
                // Each loop variable is final, so every card's listener captures its own item. An
                // article card opens ArticleDetailActivity with its aid as "article_id".
                for(final ArticleInfo info:discoveryResponse.article){
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recommend_article,null);
                    ImageView recommendArticleIV = (ImageView) view.findViewById(R.id.recommend_article_iv);
                    TextView recommendArticleTV = (TextView) view.findViewById(R.id.recommend_article_tv);
                    ImageLoader.getInstance().displayImage(info.imgUrl,recommendArticleIV,ImageOptions.DEFAULT_OPTIONS);
                    recommendArticleTV.setText(info.subject);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(),ArticleDetailActivity.class).putExtra("article_id",info.aid));
                        }
                    });
                    recommendArticleContentLL.addView(view);
                }
            }
            if(discoveryResponse.bird == null || discoveryResponse.bird.isEmpty()){
                recommendBirdLL.setVisibility(View.GONE);
            }else {
                recommendBirdLL.setVisibility(View.VISIBLE);
                recommendBirdContentLL.removeAllViews();
                recommendBirdContentHS.setParentView(ptrFrameLayout);
                // A bird card shows the image and name and opens BirdDetailActivity with its
                // csp_code as "bird_code".
                for(final BirdInfo info:discoveryResponse.bird){
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recommend_bird,null);
                    ImageView recommendBirdIV = (ImageView) view.findViewById(R.id.recommend_bird_iv);
                    TextView recommendBirdTV = (TextView) view.findViewById(R.id.recommend_bird_tv);
                    ImageLoader.getInstance().displayImage(info.img,recommendBirdIV,ImageOptions.DEFAULT_OPTIONS);
                    recommendBirdTV.setText(info.name);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(),BirdDetailActivity.class).putExtra("bird_code",info.csp_code));
                        }
                    });
                    recommendBirdContentLL.addView(view);
                }
            }
            // The ad is shown only when Ad is non-null and isShow equals 1.
            if(discoveryResponse.Ad == null || discoveryResponse.Ad.isShow != 1){
                adIV.setVisibility(View.GONE);
            }else{
                adIV.setVisibility(View.VISIBLE);
                // Runs only when both image dimensions are positive, which also avoids dividing by
                // zero; otherwise the layout params stay as they are.
                if(discoveryResponse.Ad.imgHeight > 0 && discoveryResponse.Ad.imgWidth >0){
                    ViewGroup.LayoutParams lp = adIV.getLayoutParams();
                    // Width is the screen width minus 22dp. Height keeps the image's aspect ratio,
                    // and multiplying before dividing keeps integer precision. For example, a
                    // 1080px screen at density 3 gives 1080 - 66 = 1014, and a 600x300 image then
                    // gives 300 * 1014 / 600 = 507.
                    lp.width = CommonUtils.getScreenWidth(getActivity()) - CommonUtils.dp2px(getActivity(),22);
                    lp.height = discoveryResponse.Ad.imgHeight*lp.width/discoveryResponse.Ad.imgWidth;
                    adIV.setLayoutParams(lp);
                }
                ImageLoader.getInstance().displayImage(discoveryResponse.Ad.imgUrl,adIV,ImageOptions.DEFAULT_OPTIONS);
                adIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.handleActionInfo(discoveryResponse.Ad,getActivity());
                    }
                });
            }
            if(discoveryResponse.match == null || discoveryResponse.match.isEmpty()){
                recommendMatchLL.setVisibility(View.GONE);
            }else{
                recommendMatchLL.setVisibility(View.VISIBLE);
                recommendMatchContentHS.setParentView(ptrFrameLayout);
                recommendMatchContentLL.removeAllViews();
                // Match cards show only an image and open MatchDetailActivity with matchid as
                // "extra_match_id".
                for(final MatchListInfo info:discoveryResponse.match){
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recommend_match,null);
                    ImageView recommendMatchIV = (ImageView) view.findViewById(R.id.recommend_match_iv);
                    ImageLoader.getInstance().displayImage(info.imgUrl,recommendMatchIV,ImageOptions.DEFAULT_OPTIONS);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(),MatchDetailActivity.class).putExtra("extra_match_id",info.matchid));
                        }
                    });
                    recommendMatchContentLL.addView(view);
                }
            }
            if(discoveryResponse.activity == null || discoveryResponse.activity.isEmpty()){
                recommendActivityLL.setVisibility(View.GONE);
            }else {
                recommendActivityLL.setVisibility(View.VISIBLE);
                recommendActivityContentHS.setParentView(ptrFrameLayout);
                recommendActivityContentLL.removeAllViews();
                // Activity cards show the subject and dateline, which is formatted as seconds. A
                // click is handed to CommonUtils.jumpByTravel with the item.
                for(final TravelInfo info:discoveryResponse.activity){
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recommend_activity,null);
                    ImageView recommendActivityIV = (ImageView) view.findViewById(R.id.recommend_activity_iv);
                    ImageLoader.getInstance().displayImage(info.imgUrl,recommendActivityIV,ImageOptions.DEFAULT_OPTIONS);
                    TextView recommendActivityTitleTV = (TextView)view.findViewById(R.id.recommend_activity_title);
                    TextView recommendActivityTimeTV = (TextView)view.findViewById(R.id.recommend_activity_time);
                    recommendActivityTitleTV.setText(info.subject);
                    recommendActivityTimeTV.setText(CommonUtils.formatDateFromSeconds(info.dateline));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.jumpByTravel(info,getActivity());
                        }
                    });
                    recommendActivityContentLL.addView(view);
                }
            }
            // This section checks only ranking for null. The three columns each get their own
            // ranking list and a fixed title string.
            if(discoveryResponse.ranking == null){
                recommendRankLL.setVisibility(View.GONE);
            }else {
                recommendRankLL.setVisibility(View.VISIBLE);
                recommendRankContentHS.setParentView(ptrFrameLayout);
                articleRankColumn.setRankData(discoveryResponse.ranking.articleRanking,"日志排行");
                birdRankColumn.setRankData(discoveryResponse.ranking.birdRanking,"鸟种排行");
                creditRankColumn.setRankData(discoveryResponse.ranking.creditsRanking,"积分排行");
            }

            if(discoveryResponse.point == null || discoveryResponse.point.isEmpty()){
                recommendPointLL.setVisibility(View.GONE);
            }else{
                recommendPointLL.setVisibility(View.VISIBLE);
                recommendPointContentHS.setParentView(ptrFrameLayout);
                recommendPointContentLL.removeAllViews();
                // Point cards show subject and summary.
                for(final ObservePointInfo info:discoveryResponse.point){
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recommend_point,null);
                    ImageView recommendPointIV = (ImageView) view.findViewById(R.id.recommend_point_iv);
                    ImageLoader.getInstance().displayImage(info.imgUrl,recommendPointIV,ImageOptions.DEFAULT_OPTIONS);
                    TextView recommendPointTitleTV = (TextView)view.findViewById(R.id.recommend_point_title);
                    TextView recommendPointLocationTV = (TextView)view.findViewById(R.id.recommend_point_location);
                    recommendPointTitleTV.setText(info.subject);
                    recommendPointLocationTV.setText(info.summary);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A click opens PhotographDetailActivity only when pid is non-empty,
                            // and passes pid under the key "article_id".
                            if(!TextUtils.isEmpty(info.pid))
                                startActivity(new Intent(getActivity(), PhotographDetailActivity.class).putExtra("article_id", info.pid));
                        }
                    });
                    recommendPointContentLL.addView(view);
                }
            }
        }
    }


    /**
     * 初始化banner
     */
    private void initBanner() {
        // Guards the case where bannerInfos is empty, so the index 0 lookup below always has an
        // item.
        if(bannerInfos.size() == 0){
            bannerInfos.add(new BannerInfo());
        }
        // Each page gets a NetworkImageHolderView. A page click looks up the BannerInfo at that
        // position in bannerInfos and passes it to handleActionInfo.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }}, bannerInfos)
                .setPageIndicator(new int[]{R.drawable.dot_default, R.drawable.dot_select})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        CommonUtils.handleActionInfo(bannerInfos.get(position),(BaseActivity)getActivity());
                    }
                });
        // With more than one banner, the indicator is shown, swiping is enabled and pages
        // auto-turn every 3000 ms. With one banner, turning stops, the indicator is hidden and
        // swiping is disabled.
        if(bannerInfos.size() > 1){
            convenientBanner.findViewById(R.id.loPageTurningPoint).setVisibility(View.VISIBLE);
            convenientBanner.setManualPageable(true);
            convenientBanner.startTurning(3 * 1000);
        }else{
            convenientBanner.stopTurning();
            convenientBanner.findViewById(R.id.loPageTurningPoint).setVisibility(View.GONE);
            convenientBanner.setManualPageable(false);
        }
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            WindowManager wm = activity.getWindowManager();
            // The first banner's dimensions set the height for all pages. For a 1080px-wide screen
            // and a 750x300 image, the height is 1080 * 300 / 750 = 432. Without dimensions, the
            // default is (int)(1080 * 0.365) = 394. Sizing is skipped when the fragment has no
            // activity.
            int defaultHeight = (int) (wm.getDefaultDisplay().getWidth() * 0.365);
            BannerInfo bi = bannerInfos.get(0);
            int bannerHeight = (bi.imgWidth > 0 && bi.imgHeight > 0) ? wm.getDefaultDisplay().getWidth() * bi.imgHeight / bi.imgWidth : defaultHeight;
            convenientBanner.getLayoutParams().height = bannerHeight;
        }
        convenientBanner.setPtrFrameLayout(ptrFrameLayout);
    }

    /**
     * Static so it holds no reference to the fragment. createView builds the single ImageView
     * stored in the field, and UpdateUI loads into that view, so createView must run first on each
     * holder.
     */
    public static class NetworkImageHolderView implements Holder<BannerInfo> {
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }
        @Override
        public void UpdateUI(Context context, int position, BannerInfo data) {
            if(null != data ){
                // A banner with no imgUrl, such as the placeholder, gets an opaque white
                // background and no image load.
                if(data.imgUrl == null){
                    imageView.setBackgroundColor(0xffffffff);
                    return;
                }
                ImageLoader.getInstance().displayImage(data.imgUrl, imageView, ImageOptions.BANNER_OPTIONS, null);
            }
        }
    }


    @Override
    @Subscribe
    public void onMessageEvent(MessageEvent togglePlaza) {
        switch (togglePlaza.type) {
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }
}
