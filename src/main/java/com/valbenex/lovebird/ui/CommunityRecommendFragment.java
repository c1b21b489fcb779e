/*
 * Builds the header of the recommended community article list and fills it from five separate
 * network requests. initHeader inflates one header view, keeps references to its banner, rank
 * strip, sort strip and notice view, and adds it to the article list. getData then starts the
 * banner, rank, sort, notice and interested-user requests; each updates only its own header part,
 * or the adapter, when it answers. setSection stores the group and sort ids returned by getGroupId
 * and getSortId, then calls refresh.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.ImageOptions;
import com.valbenex.common.widget.CustomHorizonScrollView;
import com.valbenex.common.widget.HorizonUserView;
import com.valbenex.common.widget.NoticeView;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.data.model.common.BannerInfo;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;
import com.valbenex.lovebird.data.model.common.NoticeInfo;
import com.valbenex.lovebird.data.model.common.SortInfo;
import com.valbenex.lovebird.ui.bird.Banner;
import com.valbenex.lovebird.ui.me.adapter.CommunityRecommendArticleAdapter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class CommunityRecommendFragment extends BaseCommunityContentFragment {

    private Banner convenientBanner;
    FrameLayout rankFL;
    HorizonUserView rankHUV;
    CustomHorizonScrollView sortHSV;
    LinearLayout sortContentLL;
    NoticeView noticeView;

    /**
     * Starts empty and is replaced by the banner response or by a one-item placeholder list;
     * initBanner and the banner click listener both read this field, so a click position indexes
     * whichever list was assigned last.
     */
    List<BannerInfo> bannerInfos = new ArrayList<>();
    /**
     * Both stay null until setSection assigns them.
     */
    String groupId, sortId;

    @Override
    protected void initHeader() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_community_content, null);
        convenientBanner = (Banner) headerView.findViewById(R.id.banner);
        rankFL = (FrameLayout) headerView.findViewById(R.id.header_community_content_rank_fl);
        rankHUV = (HorizonUserView) headerView.findViewById(R.id.header_community_content_rank);
        sortHSV = (CustomHorizonScrollView) headerView.findViewById(R.id.header_community_sort_list_hs);
        sortContentLL = (LinearLayout) headerView.findViewById(R.id.header_community_sort_list_ll);
        // Hands the sort strip the pull-to-refresh container held by the base class.
        sortHSV.setParentView(ptrFrameLayout);
        noticeView = (NoticeView) headerView.findViewById(R.id.header_community_notice);

        // The header becomes the list's first row, above the articles.
        articleListView.addHeaderView(headerView);

        // The avatar strip and its surrounding frame both open RankActivity, so a tap anywhere in
        // the rank area leads to the same screen.
        rankHUV.setOnHeadClickListener(new Action1() {
            @Override
            public void call(Object o) {
                startActivity(RankActivity.class);
            }
        });
        rankFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RankActivity.class);
            }
        });
    }

    @Override
    protected String getType() {
        // The same "100" is passed as the first argument of the notice request below.
        return "100";
    }

    @Override
    protected String getGroupId() {
        return groupId;
    }

    @Override
    protected String getSortId() {
        return sortId;
    }

    /**
     * The section picked on the community screen; the list reloads from page 1.
     */
    public void setSection(String groupId, String sortId) {
        this.groupId = groupId;
        this.sortId = sortId;
        // refresh runs only after both ids are assigned, so the reload sees the new pair together.
        refresh();
    }

    @Override
    protected String getSid() {
        return null;
    }

    @Override
    protected Observable<RetrofitUtil.Respond<List<ArticleInfo>>> getObservable() {
        return null;
    }

    @Override
    protected void getData() {
        // The five requests are started one after another but not chained, so their answers can
        // arrive in any order; each handler touches only its own views, so the order does not
        // matter.
        getBanner();
        getCommunityRank();
        getSortList();
        getCommunityNotice();
        getInterestedUser();
    }

    @Override
    protected void initAdapter() {
        articleAdapter = new CommunityRecommendArticleAdapter((BaseActivity) getActivity());
        articleListView.setAdapter(articleAdapter);
    }

    private void getBanner() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getCommunityBanner(200), this).subscribe(new RetrofitUtil.CustomSubscriber<List<BannerInfo>>() {
            @Override
            public void onResponse(List<BannerInfo> response) {
                // A null response keeps the previous list and does not rebuild the banner.
                if (response != null) {
                    bannerInfos = response;
                    initBanner();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the banner is rebuilt with a single empty BannerInfo, so it still
                // shows one page, which does not turn.
                bannerInfos = new ArrayList<>();
                bannerInfos.add(new BannerInfo());
                initBanner();
            }
        });
    }

    private void getCommunityRank() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getCommunityRank(""), this).subscribe(new RetrofitUtil.CustomSubscriber<List<CommonUserInfo>>() {
            @Override
            public void onResponse(List<CommonUserInfo> response) {
                // The whole rank frame is shown only for a non-empty list; null or empty hides it,
                // and a failure leaves its visibility unchanged.
                if (response != null && !response.isEmpty()) {
                    rankFL.setVisibility(View.VISIBLE);
                    rankHUV.setUsers(response, 28, 10, false);
                } else {
                    rankFL.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    private void getSortList() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getSortList(""), this).subscribe(new RetrofitUtil.CustomSubscriber<List<SortInfo>>() {
            @Override
            public void onResponse(List<SortInfo> response) {
                if (response != null && !response.isEmpty()) {
                    sortHSV.setVisibility(View.VISIBLE);
                    // Old entries are removed first, so loading again rebuilds the strip instead
                    // of appending duplicates.
                    sortContentLL.removeAllViews();
                    // Each click listener captures its own final SortInfo, so every entry opens
                    // SortActivity with its own sort name.
                    for (final SortInfo info : response) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sort_image, null);
                        ImageView iv = (ImageView) view.findViewById(R.id.community_sort_iv);
                        ImageLoader.getInstance().displayImage(info.imgUrl, iv, ImageOptions.DEFAULT_OPTIONS);
                        TextView tv = (TextView) view.findViewById(R.id.community_sort_name);
                        tv.setText(info.sort);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), SortActivity.class).putExtra("extra_text", info.sort));
                            }
                        });
                        sortContentLL.addView(view);
                    }
                } else {
                    sortHSV.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    private void getCommunityNotice() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getCommunityNotice("100", null, 1), this).subscribe(new RetrofitUtil.CustomSubscriber<List<NoticeInfo>>() {
            @Override
            public void onResponse(List<NoticeInfo> response) {
                // The response goes to the notice view without the null check that the banner,
                // rank and sort handlers make.
                noticeView.setNotices(response, 5 * 1000);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    protected void getInterestedUser() {
        // Unlike the other four requests, this one is scheduled without passing the fragment.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getInterestedUser("")).subscribe(new RetrofitUtil.CustomSubscriber<List<CommonUserInfo>>() {
            @Override
            public void onResponse(List<CommonUserInfo> response) {
                // If articleAdapter is not a CommunityRecommendArticleAdapter, including when it
                // is null, the user list is dropped.
                if (articleAdapter instanceof CommunityRecommendArticleAdapter) {
                    ((CommunityRecommendArticleAdapter) articleAdapter).setInterestedUserList(response);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Of the five header requests, this is the only failure that is shown to the user.
                showToast(message);
            }
        });
    }

    /**
     * Rebuilds the banner pages, indicator, click handling and height from bannerInfos, which may
     * be the server list itself or a placeholder.
     */
    final void initBanner() {

        // Guarantees at least one page, so setPages has content and bannerInfos.get(0) below
        // cannot fail.
        if (bannerInfos.size() == 0) {
            bannerInfos.add(new BannerInfo());
        }
        convenientBanner.setPages(new CBViewHolderCreator<DiscoveryFragment.NetworkImageHolderView>() {
            @Override
            public DiscoveryFragment.NetworkImageHolderView createHolder() {
                return new DiscoveryFragment.NetworkImageHolderView();
            }
        }, bannerInfos);
        convenientBanner.setPageIndicator(new int[]{R.drawable.dot_default, R.drawable.dot_select});
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CommonUtils.handleActionInfo(bannerInfos.get(position), (BaseActivity) getActivity());
            }
        });
        // With two or more pages, the indicator shows, swiping is on and pages turn every 3000 ms;
        // with one page, turning stops, the indicator hides and swiping is off.
        if (bannerInfos.size() > 1) {
            convenientBanner.findViewById(R.id.loPageTurningPoint).setVisibility(View.VISIBLE);
            convenientBanner.setManualPageable(true);
            convenientBanner.startTurning(3000);
        } else {
            convenientBanner.stopTurning();
            convenientBanner.findViewById(R.id.loPageTurningPoint).setVisibility(View.GONE);
            convenientBanner.setManualPageable(false);
        }
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        WindowManager wm = (WindowManager) getActivity().getWindowManager();
        // The height is changed only when the banner already has layout params.
        if (convenientBanner.getLayoutParams() != null) {
            // default height ratio, replaced by the image's own ratio when its size is known
            int height = (int)(wm.getDefaultDisplay().getWidth() * 0.535);
            BannerInfo info = bannerInfos.get(0);
            if(info.imgWidth > 0 && info.imgHeight > 0) {
                // Only the first banner's size is used. Multiplying before dividing keeps integer
                // precision: a 1080-pixel-wide screen with a 750x400 image gives 1080*400/750 =
                // 576, against the default (int)(1080*0.535) = 577.
                height = wm.getDefaultDisplay().getWidth() * info.imgHeight / info.imgWidth;
            }
            convenientBanner.getLayoutParams().height = height;
        }
    }
}
