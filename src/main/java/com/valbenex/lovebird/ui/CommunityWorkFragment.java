/*
 * Shows a pull-to-refresh, load-more list of work images, filtered by the match id, author id and
 * type passed as arguments. Paging is keyed on minAid: refresh clears it so the next response
 * replaces the adapter data, and each load-more sends the current value and appends.
 * Pull-to-refresh and tryLoadData both end in refresh, while the load-more footer calls
 * getMatchWorkList directly. Each request, whether it succeeds or fails, ends the refresh
 * animation and tells the load-more container whether more pages may follow.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.widget.LinearLayoutManagerWithSmoothScroller;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.common.widget.LoadMoreRecycleViewContainer;
import com.valbenex.common.widget.RecycleViewDivider;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.WorkImageListResponse;
import com.valbenex.lovebird.ui.me.adapter.WorkRecordAdapter;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 照片群帖
 */
public class CommunityWorkFragment extends BaseFragment {
    /**
     * These three filters stay null when the fragment has no arguments, and are then sent to the
     * service as null.
     */
    private String matchId;
    private String authorid;
    private String type;
    WorkRecordAdapter workRecordAdapter;
    RecyclerView mRecyclerView;
    LoadMoreRecycleViewContainer loadMoreListViewContainer;
    protected PtrClassicFrameLayout ptrFrameLayout;

    /**
     * Paging cursor: null or empty means the next response is a first page that replaces the list.
     */
    String minAid;

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_community_work, null);

        ptrFrameLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.pull_to_refresh);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_work);
        loadMoreListViewContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);

        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        workRecordAdapter = new WorkRecordAdapter((BaseActivity) getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(workRecordAdapter);

        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL);//线性布局
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_recycle_view_white));
        mRecyclerView.addItemDecoration(divider);

        if (getArguments() != null) {
            matchId = getArguments().getString("extra_match_id");
            authorid = getArguments().getString("extra_uid");
            type = getArguments().getString("extra_type");
        }

        // Must run after the adapter exists, because it registers workRecordAdapter with the
        // load-more container.
        initPullToRefresh();
        return rootView;
    }

    private void initPullToRefresh() {
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        // Horizontal drags are not taken as a pull-down, so sideways swipes are not turned into a
        // refresh.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the RecyclerView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }
        });
        LoadMoreDefaultFooter loadMoreDefaultFooter = new LoadMoreDefaultFooter(getActivity());
        // The footer starts hidden; the load-more container takes it over as its UI handler and
        // load-more view.
        loadMoreDefaultFooter.setVisibility(View.GONE);
        loadMoreListViewContainer.setCubeRecyclerViewAdapter(workRecordAdapter);
        loadMoreListViewContainer.setLoadMoreUIHandler(loadMoreDefaultFooter);
        loadMoreListViewContainer.setLoadMoreView(loadMoreDefaultFooter);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getMatchWorkList();
            }
        });
    }

    @Override
    public void refresh() {
        // Clearing the cursor first makes the response replace the rows instead of appending to
        // them.
        minAid = null;
        getMatchWorkList();
    }

    @Override
    protected void tryLoadData() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Jumps to the first row, then starts a refresh whose onRefreshBegin calls refresh().
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
        ptrFrameLayout.autoRefresh();
    }

    final void getMatchWorkList() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getWorkImageList(matchId, minAid, authorid, type), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<WorkImageListResponse>() {
                    @Override
                    public void onResponse(WorkImageListResponse result) {
                        ptrFrameLayout.refreshComplete();

                        if (result != null) {
                            // Example: after refresh, minAid is null, so the page replaces the
                            // data; on a later load-more minAid is set, so the page is appended.
                            if (TextUtils.isEmpty(minAid)) {
                                workRecordAdapter.setDataSet(result.imgList);
                            } else {
                                workRecordAdapter.addAll(result.imgList);
                            }

                            if (result.imgList != null && !result.imgList.isEmpty()) {
                                // The next request sends the maxAid of the page just received. An
                                // empty page keeps the old cursor, so a retry asks for the same
                                // position.
                                minAid = result.maxAid;
                            }
                        }

                        // A null or empty page sends loadMoreFinish(true, false), and a page with
                        // rows sends (false, true), so load-more stops only when nothing new
                        // arrived.
                        boolean hasNewData = (result != null && result.imgList != null && !result.imgList.isEmpty());
                        loadMoreListViewContainer.loadMoreFinish(!hasNewData, hasNewData);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        ptrFrameLayout.refreshComplete();
                        showMiddleToast(errMsg);

                        // After a failure the container is still told that more may follow, so the
                        // user can trigger load-more again.
                        loadMoreListViewContainer.loadMoreFinish(true, true);
                    }
                });
    }

}
