/*
 * Shows a contest detail screen: a collapsing header filled from one network request, and a
 * two-page ViewPager holding a work list fragment and a record list fragment that both receive the
 * match id from the launching intent. A pull on the outer PtrClassicFrameLayout is forwarded to
 * whichever page is showing, and that page calls onRefreshComplete to end the animation. A pull is
 * allowed only while the app bar is fully expanded (offset 0) and the page's content is scrolled
 * to its top. onCreate must read matchId before setupViewPager, because the fragments copy it into
 * their arguments. Header taps open the ranking, own record, intro article and submission screens,
 * and the share button uses the loaded header data.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseRefreshFragment;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.common.util.ShareHelper;
import com.valbenex.common.widget.CommonTabItemView;
import com.valbenex.common.widget.MatchMenuView;
import com.valbenex.ids.MessageEvent;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.RefreshCompleteListener;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.MatchIntroInfo;
import com.valbenex.lovebird.ui.me.adapter.InfoAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

//大赛-赛介详情 ，根据后台index字段返回，设置viewpager
public class MatchDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, RefreshCompleteListener {
    public static final String EXTRA_MATCH_INFO = "extra_match_info";
    @Bind(R.id.pull_to_refresh)
    PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;


    @Bind(R.id.header_match_detail_cover)
    ImageView coverIV;
    @Bind(R.id.header_match_detail_rank)
    ImageView rankIV;
    @Bind(R.id.header_match_detail_title)
    TextView matchTitleTV;
    @Bind(R.id.header_match_detail_num)
    TextView matchNumTV;
    @Bind(R.id.header_match_detail_my_record)
    TextView myRecordTV;
    @Bind(R.id.header_match_detail_intro)
    TextView introTV;
    @Bind(R.id.header_match_detail_winner_img)
    ImageView winnerWorkIV;
    @Bind(R.id.header_match_detail_btn)
    TextView detailBtn;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.match_detail_work_ll)
    CommonTabItemView workLL;
    @Bind(R.id.match_detail_record_ll)
    CommonTabItemView recordLL;
    @Bind(R.id.match_detail_header_ll)
    LinearLayout headerLL;

    /**
     * Last offset reported by onOffsetChanged; 0 means the app bar is fully expanded, and
     * checkCanDoRefresh refuses any pull while it is not 0.
     */
    int verticalOffset;//appBarLayout偏移量

    /**
     * Read from the "extra_match_id" intent extra in onCreate and passed to both fragments and to
     * every screen opened from onClick.
     */
    private String matchId;

    /**
     * Filled in setupViewPager with the work fragment at index 0 and the record fragment at index
     * 1; the pull handler uses it to find the fragment on the current page.
     */
    InfoAdapter adapter;
    private MatchDetailWorkFragment matchDetailWorkFragment;
    private MatchDetailRecordFragment matchDetailRecordFragment;
    private int appbarLayoutHeight;
    @Bind(R.id.match_detail_submit_article)
    View submitArticleBtn;
    /**
     * Stays null until the header request returns non-null data, so until then the share button
     * and the intro button ignore taps.
     */
    MatchIntroInfo matchIntroInfo;
    @Bind(R.id.header_match_detail_menu)
    MatchMenuView menuView;
    @Bind(R.id.header_match_detail_menu_divider)
    View menuViewDivider;

    @Override
    public void errorReload() {
        super.errorReload();
    }

    /**
     * The order matters: views are bound first, then matchId is read, then the pager is built with
     * that id, and only then is the header requested, since updateHeadView reads the adapter's
     * page count.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail);
        ButterKnife.bind(this);
        setActivityTitle("大赛");
        // Shares the web page described by the loaded header; a tap before the header has arrived
        // does nothing.
        setRightImg(R.drawable.share_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (matchIntroInfo != null) {
                    ShareHelper.shareWebPage(MatchDetailActivity.this, matchIntroInfo.shareUrl, matchIntroInfo.shareImg, matchIntroInfo.shareTitle, matchIntroInfo.shareSummary);
                }
            }
        });

        matchId = getIntent().getStringExtra("extra_match_id");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        setViewListener();

        initPullToRefresh();
        // Marks the first tab as selected to match the pager's initial page 0.
        workLL.setSelected(true);

        getMatchDetailHeader();
    }

    /**
     * Registers this activity for app bar offsets first, so verticalOffset is kept up to date
     * before any pull is checked.
     */
    private void initPullToRefresh() {
        appBarLayout.addOnOffsetChangedListener(this);

        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The pull is delegated to the visible page; a page that cannot refresh itself
                // ends the refresh at once so the header does not stay spinning.
                Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
                if (fragment instanceof BaseRefreshFragment) {
                    ((BaseRefreshFragment) fragment).refresh();
                } else {
                    ptrFrameLayout.refreshComplete();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Example: with the app bar collapsed by 120 px the offset is -120, so the pull is
                // refused whatever the list's scroll position.
                Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
                if (fragment instanceof BaseRefreshFragment) {
                    return verticalOffset == 0 && ((BaseRefreshFragment) fragment).checkContentCanBePulledDown();
                }
                return verticalOffset == 0 && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    private void setViewListener() {
        workLL.setOnClickListener(this);
        recordLL.setOnClickListener(this);
        rankIV.setOnClickListener(this);
        myRecordTV.setOnClickListener(this);
        detailBtn.setOnClickListener(this);
        submitArticleBtn.setOnClickListener(this);
    }

    /**
     * Each fragment gets its own Bundle with the match id and reports back through
     * onRefreshComplete; the order of addFragment fixes the page indexes 0 and 1 that onClick and
     * updateHeadView rely on.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new InfoAdapter(getSupportFragmentManager());
        matchDetailWorkFragment = new MatchDetailWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_match_id", matchId);
        matchDetailWorkFragment.setArguments(bundle);

        matchDetailRecordFragment = new MatchDetailRecordFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("extra_match_id", matchId);
        matchDetailRecordFragment.setArguments(bundle2);

        matchDetailWorkFragment.setOnRefreshCompleteListener(this);
        matchDetailRecordFragment.setOnRefreshCompleteListener(this);

        adapter.addFragment(matchDetailWorkFragment, "记录");
        adapter.addFragment(matchDetailRecordFragment, "作品");
        viewPager.setAdapter(adapter);
        // A swipe selects the page's tab as a tap on it does.
        CommonUtils.clickTabOnSwipe(viewPager, this, workLL, recordLL);
    }

    @Override
    public void onClick(View v) {
        // Tab taps switch pages in place, while the other targets start new screens carrying the
        // match id.
        switch (v.getId()) {
            case R.id.header_match_detail_rank: //赛事排行榜
                Intent intent = new Intent(this, RankActivity.class);
                intent.putExtra("extra_match_id", matchId);
                startActivity(intent);
                break;
            case R.id.header_match_detail_my_record: //我的赛事
                Intent intent2 = new Intent(this, MatchMyRecordActivity.class);
                intent2.putExtra("extra_match_id", matchId);
                startActivity(intent2);
                break;
            case R.id.header_match_detail_btn: //赛事介绍
                // The intro article opens only once the header has loaded and carries a non-empty
                // article id.
                if (matchIntroInfo != null && !TextUtils.isEmpty(matchIntroInfo.aid)) {
                    Intent intent1 = new Intent(this, ArticleDetailActivity.class);
                    intent1.putExtra("article_id", matchIntroInfo.aid);
                    startActivity(intent1);
                }
                break;

            case R.id.match_detail_work_ll:
                // Selecting the page and the tab together keeps the tab highlight in step with the
                // pager.
                viewPager.setCurrentItem(0);
                workLL.setSelected(true);
                break;
            case R.id.match_detail_record_ll:
                viewPager.setCurrentItem(1);
                recordLL.setSelected(true);
                break;
            case R.id.match_detail_submit_article: //提交作品
                Intent intent3 = new Intent(this, ArticleEditActivity.class);
                intent3.putExtra("extra_match_id", matchId);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }


    /**
     * Reloads both lists; each null check guards against a fragment that has not been created yet.
     */
    private void refresh() {
        if (matchDetailRecordFragment != null) {
            matchDetailRecordFragment.refresh();
        }
        if (matchDetailWorkFragment != null) {
            matchDetailWorkFragment.refresh();
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        switch (event.code) {
            // An event with code 107 reloads both lists; every other code is left to the base
            // class.
            case 107:
                refresh();
                break;
        }
    }

    /**
     * Fetches the header for matchId; a null response leaves the header and matchIntroInfo
     * unchanged, and a failure only shows the server message as a toast.
     */
    private void getMatchDetailHeader() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getMatchDetailHeader(matchId), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<MatchIntroInfo>() {
                    @Override
                    public void onResponse(MatchIntroInfo data) {
                        if (data != null) {
                            matchIntroInfo = data;
                            updateHeadView(data);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        showMiddleToast(message);
                    }
                });
    }

    /**
     * Fills the header from one response; the null check lets callers pass a missing response
     * without effect.
     */
    final void updateHeadView(MatchIntroInfo data) {
        if (data != null) {
            ImageLoader.getInstance().displayImage(data.imgUrl, coverIV);
            ViewGroup.LayoutParams layoutParams = coverIV.getLayoutParams();
            if (data.imgHeight > 0 && data.imgWidth > 0) {
                // Scales the cover to the screen width while keeping its aspect ratio, multiplying
                // before dividing to keep integer precision; for example a 750x400 image on a 1080
                // px wide screen gets 400*1080/750 = 576 px. A zero width or height leaves the
                // layout height as it was.
                layoutParams.height = data.imgHeight * CommonUtils.getScreenWidth(this) / data.imgWidth;
                coverIV.setLayoutParams(layoutParams);
            }


            // The submit button is only ever made visible here, never hidden, so a closed match
            // keeps whatever visibility the layout gives it.
            if (data.isClose != 1) {
                submitArticleBtn.setVisibility(View.VISIBLE);
            }
            rankIV.setVisibility(data.isShowRank == 1 ? View.VISIBLE :View.GONE);

            matchTitleTV.setText(data.title);
            // The article count is inserted into a string resource and rendered as HTML, so markup
            // in that resource is styled.
            matchNumTV.setText(Html.fromHtml(getString(R.string.match_work_count, data.articleNum)));
            introTV.setText(data.summary);

            // The server chooses the starting page; an index not below the page count, for example
            // 2 with two pages, is ignored and the current page stays.
            if (data.currentIndex < adapter.getCount()) {
                viewPager.setCurrentItem(data.currentIndex);
                if (data.currentIndex == 1)
                    recordLL.setSelected(true);
            }


            if (!TextUtils.isEmpty(data.winnerImgUrl)) {
                winnerWorkIV.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(data.winnerImgUrl, winnerWorkIV, ImageOptions.winnerImageOptions);
                if (data.winnerImgWidth > 0 && data.winnerImgHeight > 0) {
                    ViewGroup.LayoutParams layoutParams2 = winnerWorkIV.getLayoutParams();
                    // The winner image fills the screen width minus 30 dp; for example a 1080 px
                    // screen at density 3 leaves 1080 - 90 = 990 px, so a 600x300 image gets
                    // 300*990/600 = 495 px.
                    layoutParams2.height = data.winnerImgHeight * (CommonUtils.getScreenWidth(this) - CommonUtils.dp2px(this, 30.0F)) / data.winnerImgWidth;
                    winnerWorkIV.setLayoutParams(layoutParams2);
                }
            } else {
                winnerWorkIV.setVisibility(View.GONE);
            }

            menuView.setMenuList(data.matchInfoMenu);
            // The divider copies the menu's visibility as it stands after setMenuList, so both
            // appear or vanish together.
            menuViewDivider.setVisibility(menuView.getVisibility());
        }
    }



    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        this.verticalOffset = verticalOffset;
        appbarLayoutHeight = appBarLayout.getMeasuredHeight();
    }

    @Override
    public void onRefreshComplete() {
        ptrFrameLayout.refreshComplete();
    }
}
