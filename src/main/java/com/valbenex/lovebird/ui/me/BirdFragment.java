/*
 * Shows a paged, pull-to-refresh list of a user's bird records, chosen by the "extra_uid" argument
 * and an optional "extra_match_id". onCreateView builds the list and wires the load-more footer,
 * then requests page 1. Later pages come from the load-more callback, and refresh or updateUid
 * restart from page 1. Each request remembers the loadGeneration current when it was sent, so a
 * reply that arrives after a refresh is dropped. A header with discovery counts is shown only when
 * there is no match id and the reply reports at least one bird.
 */
package com.valbenex.lovebird.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.common.widget.LoadMoreRecycleViewContainer;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.data.model.common.BirdLogInfo;
import com.valbenex.lovebird.data.model.common.ObserverBirdResponseInfo;
import com.valbenex.lovebird.ui.me.adapter.ObserverBirdAdapter;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

public class BirdFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    LoadMoreRecycleViewContainer loadMoreListViewContainer;
    ObserverBirdAdapter birdAdapter;

    /**
     * Next page to request. It starts at 1 and advances only after a non-empty page arrives, so
     * after pages 1 and 2 load it holds 3.
     */
    int page = 1;
    /**
     * Bumped by refresh so that callbacks of requests sent earlier see a different value and
     * ignore their results.
     */
    private int loadGeneration;

    private String uid;
    private String matchid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // uid and matchid come from the fragment arguments, and both are set before the first
        // request below reads them.
        uid = getArguments().getString("extra_uid");
        View contentView = inflater.inflate(R.layout.fragment_bird, null);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview_bird);
        loadMoreListViewContainer = (LoadMoreRecycleViewContainer) contentView.findViewById(R.id.load_more);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        birdAdapter = new ObserverBirdAdapter((BaseActivity) getActivity(),uid);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(birdAdapter);

        matchid = getArguments().getString("extra_match_id");

        initPullToRefresh();
        getObBirdList();
        return contentView;
    }

    /**
     * The view is built in the overridden onCreateView, so this hook returns null.
     */
    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    View headerView;
    TextView birdCountTV;

    /**
     * Callers invoke this only while headerView is null, which keeps a second header from being
     * attached. The count text is stretched to the full screen width.
     */
    final void addHeader() {
        if (shouldShowHeader()) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_bird_list, null);
            birdCountTV = (TextView) headerView.findViewById(R.id.header_bird_count);
            birdAdapter.setHeaderView(headerView);
            ViewGroup.LayoutParams params = birdCountTV.getLayoutParams();
            params.width = CommonUtils.getScreenWidth(getActivity());
            birdCountTV.setLayoutParams(params);
        }
    }


    private void initPullToRefresh() {
        LoadMoreDefaultFooter loadMoreDefaultFooter = new LoadMoreDefaultFooter(getActivity());
        // The footer starts hidden and is driven through the load-more container from here on.
        loadMoreDefaultFooter.setVisibility(View.GONE);
        loadMoreListViewContainer.setCubeRecyclerViewAdapter(birdAdapter);
        loadMoreListViewContainer.setLoadMoreUIHandler(loadMoreDefaultFooter);
        loadMoreListViewContainer.setLoadMoreView(loadMoreDefaultFooter);
        // Load-more requests whatever page currently holds, which is the page after the last
        // non-empty one.
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getObBirdList();
            }
        });
    }

    @Override
    public void refresh() {
        loadGeneration++;
        page = 1;
        getObBirdList();
    }

    public void updateUid(String uid) {
        this.uid = uid;
        refresh();
    }

    @Override
    public boolean checkContentCanBePulledDown() {
        return !PtrDefaultHandler.canChildScrollUp(mRecyclerView);
    }

    final void getObBirdList() {
        // The value is captured per request. For example, a request sent at generation 0 is
        // ignored if refresh has moved the counter to 1 before it answers.
        final int generation = loadGeneration;
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getObBirdList(page, uid, matchid), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<ObserverBirdResponseInfo>() {
            @Override
            public void onResponse(ObserverBirdResponseInfo data) {
                if (generation != loadGeneration) {
                    return;
                }
                refreshComplete();

                // The header is only touched when no match id is set. A birdNum of 0 removes an
                // existing header, a positive count adds one if missing and updates its text, and
                // other values leave it as it is.
                if (data != null && data.birdLogInfo != null && shouldShowHeader()) {
                    if (data.birdLogInfo.birdNum == 0 && headerView != null) {
                        birdAdapter.removeHeaderView();
                        headerView = null;
                        birdCountTV = null;
                    } else if (data.birdLogInfo.birdNum > 0) {
                        if (headerView == null) {
                            addHeader();
                        }
                        setHeaderText(data.birdLogInfo);
                    }
                }

                // The cube-views loadMoreFinish takes (emptyResult, hasMore). A non-empty page
                // therefore reports "not empty, more to come", and an empty page reports "empty,
                // no more".
                if (data != null && data.birdInfo != null && !data.birdInfo.isEmpty()) {
                    if (page == 1) {
                        birdAdapter.setDataSet(data.birdInfo);
                    } else {
                        birdAdapter.addAll(data.birdInfo);
                    }
                    page += 1;
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                } else {
                    // An empty first page clears any list left over from before a refresh.
                    if (page == 1) {
                        birdAdapter.clear();
                    }
                    loadMoreListViewContainer.loadMoreFinish(true, false);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (generation != loadGeneration) {
                    return;
                }
                refreshComplete();
                showMiddleToast(msg);
                loadMoreListViewContainer.loadMoreFinish(true, true);
            }
        });
    }

    final boolean shouldShowHeader() {
        // A null or empty match id counts as no match, which turns the counts header on.
        return TextUtils.isEmpty(matchid);
    }

    final void setHeaderText(BirdLogInfo info) {
        // The own-profile and other-user strings both take subject, family, genus and bird counts
        // in that order. Html.fromHtml renders any markup in the resource.
        if (birdCountTV != null && info != null) {
            if (TextUtils.equals(uid, UserInfo.getUserId())) {
                birdCountTV.setText(Html.fromHtml(getString(R.string.bird_discovery_count_self, info.subjectNum, info.familyNum, info.genusNum, info.birdNum)));
            } else {
                birdCountTV.setText(Html.fromHtml(getString(R.string.bird_discovery_count_other, info.subjectNum, info.familyNum, info.genusNum, info.birdNum)));
            }
        }
    }

}
