/*
 * Shows the article list for one tag. A list header holds the tag description, a photographer
 * strip and a recommend/new tab pair. A second, floating tab pair in the fragment layout appears
 * once the header tabs scroll away. Through its overrides, the class gives the base class the
 * tag's sid, the sortId argument and a type that depends on the selected tab. createView binds the
 * floating tabs; initHeader then reads the arguments, builds the header and needs those floating
 * tabs already bound. Either tab pair calls setIsRecommend, which updates both pairs and refreshes
 * only when the mode really changes.
 */
package com.valbenex.lovebird.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbenex.common.widget.CommonTabItemView;
import com.valbenex.common.widget.PhotographerView;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;
import com.valbenex.lovebird.data.model.common.TagInfo;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 标签
 */
public class CommunityTagFragment extends BaseCommunityContentFragment {

    /**
     * Floating tab pair from the fragment layout, bound in createView and kept in step with the
     * header pair.
     */
    private CommonTabItemView recommendTab;
    private CommonTabItemView newTab;

    PhotographerView photographerView;

    LinearLayout headerTabLL;

    /**
     * Starts in recommend mode, matching the header and floating recommend tabs that initHeader
     * marks selected.
     */
    private boolean isRecommend = true;

    private CommonTabItemView headerRecommendTab;
    private CommonTabItemView headerNewTab;
    private String sortId;

    LinearLayout tabLL;
    /**
     * Null when the "tag" argument is missing; the header then hides the tag section and getSid
     * returns null.
     */
    private TagInfo tagInfo;

    private LinearLayout tagLL;
    private TextView tagDescTV;


    @Override
    protected void initHeader() {
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle.
        tagInfo = (TagInfo) getArguments().getSerializable("tag");
        sortId = getArguments().getString("sortId");

        // Inflated with no parent because the view is handed to the list as a header rather than
        // attached to a container.
        final View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_community_tag, null);

        photographerView = (PhotographerView) headerView.findViewById(R.id.header_community_tag_photographer_view);
        photographerView.setParentScrollView(ptrFrameLayout);
        tagLL = (LinearLayout) headerView.findViewById(R.id.header_community_tag_ll);
        tagDescTV = (TextView) headerView.findViewById(R.id.header_community_tag_des);
        headerTabLL = (LinearLayout) headerView.findViewById(R.id.header_community_tag_tab_ll);

        headerRecommendTab = (CommonTabItemView) headerView.findViewById(R.id.header_community_tag_recommend);
        headerNewTab = (CommonTabItemView) headerView.findViewById(R.id.header_community_tag_new);

        if (tagInfo != null) {
            tagLL.setVisibility(View.VISIBLE);
            tagDescTV.setText(tagInfo.describe);
        } else {
            tagLL.setVisibility(View.GONE);
        }
        articleListView.addHeaderView(headerView);


        headerRecommendTab.setSelected(true);
        // recommendTab is assigned in createView, so createView must already have run or this line
        // throws a NullPointerException.
        recommendTab.setSelected(true);

        headerRecommendTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsRecommend(true);
            }
        });

        headerNewTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsRecommend(false);
            }
        });

        // Decides on every scroll whether the floating tab bar is needed, based on where the
        // header and its tab row sit.
        loadMoreListViewContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.d("lihua", "scroll:" + headerTabLL.getTop() + "|" + headerView.getTop() + "|" + firstVisibleItem);
                // Show the floating tab bar only once the header's tab bar has scrolled out of view
                if ((-headerView.getTop()) < headerTabLL.getTop() && firstVisibleItem <= 0) {
                    // Example: a header top of -120 and a tab row top of 200 give 120 < 200 while
                    // the first visible item is 0, so the bar is hidden. At -250, 250 ≥ 200 shows
                    // it, and any first visible item above 0 also shows it.
                    tabLL.setVisibility(View.GONE);
                } else {
                    tabLL.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_tag;
    }

    @Override
    protected void createView(View view) {
        tabLL = (LinearLayout) view.findViewById(R.id.community_tag_tab_ll);
        recommendTab = (CommonTabItemView) view.findViewById(R.id.community_tag_recommend);
        newTab = (CommonTabItemView) view.findViewById(R.id.community_tag_new);
        recommendTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsRecommend(true);
            }
        });
        newTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsRecommend(false);
            }
        });
    }

    @Override
    protected String getType() {
        // Recommend mode sends the fixed type code "100"; the latest mode sends null.
        return isRecommend ? "100" : null;
    }

    @Override
    protected String getGroupId() {
        return null;
    }

    @Override
    protected String getSortId() {
        return sortId;
    }

    @Override
    protected String getSid() {
        return tagInfo != null ? tagInfo.sid : null;
    }

    @Override
    protected Observable<RetrofitUtil.Respond<List<ArticleInfo>>> getObservable() {
        return null;
    }

    @Override
    protected void getData() {
        // Fetches the photographer list through the base class helper and hands it to the header
        // strip when it arrives.
        getPhotographer(new Action1<List<CommonUserInfo>>() {
            @Override
            public void call(List<CommonUserInfo> commonUserInfos) {
                photographerView.setUsers(commonUserInfos);
            }
        });
    }

    public void setIsRecommend(boolean isRecommend) {
        // Tapping the tab that is already active does nothing, so no reload is triggered.
        if (this.isRecommend != isRecommend) {
            this.isRecommend = isRecommend;
            if (this.isRecommend) {
                // Marks the chosen tab in both the header pair and the floating pair, so the two
                // bars show the same mode.
                headerRecommendTab.setSelected(true);
                recommendTab.setSelected(true);
            } else {
                headerNewTab.setSelected(true);
                newTab.setSelected(true);
            }
            // Reloads the list so the base class picks up the new value from getType.
            refresh();
        }
    }
}
