/*
 * Shows a paged, vertically scrolling list of work images for one match, filtered by the author id
 * and type taken from the fragment arguments. onCreateView wires the RecyclerView, adapter,
 * divider and load-more footer, then asks for the first page. Reaching the footer and refresh()
 * both go through getMatchWorkList. The minAid cursor decides whether a response replaces or
 * extends the adapter's data, and loadGeneration lets refresh() discard answers to requests
 * started before it.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.widget.DividerItemDecoration;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.common.widget.LoadMoreRecycleViewContainer;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.WorkImageListResponse;
import com.valbenex.lovebird.ui.me.adapter.WorkRecordAdapter;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

public class MatchDetailWorkFragment extends BaseFragment {

    LoadMoreRecycleViewContainer loadMoreListViewContainer;
    private RecyclerView mRecyclerView;
    private String authorid;
    private String matchId;
    /**
     * Counter raised by refresh(); each request remembers the value it started with and drops its
     * result if the counter has moved on since.
     */
    private int loadGeneration;
    private String type;

    /**
     * 分页游标，为空时加载第一页
     */
    String minAid;
    WorkRecordAdapter workRecordAdapter;

    @Override
    protected View inflaterContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_match_detail_work, null);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_work);
        loadMoreListViewContainer = (LoadMoreRecycleViewContainer) view.findViewById(R.id.load_more);
        // 纵向排列
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // Built before initPullToRefresh, which hands this adapter to the load-more container.
        workRecordAdapter = new WorkRecordAdapter((BaseActivity) getActivity());

        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.setAdapter(workRecordAdapter);


        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), 1);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_recycle_view_white));
        mRecyclerView.addItemDecoration(itemDecoration);


        // Read before the first request, since getMatchWorkList sends all three; an absent key
        // gives null.
        matchId = getArguments().getString("extra_match_id");
        authorid = getArguments().getString("extra_uid");
        type = getArguments().getString("extra_type");

        initPullToRefresh();

        getMatchWorkList();

        return view;
    }


    private void initPullToRefresh() {
        LoadMoreDefaultFooter loadMoreDefaultFooter = new LoadMoreDefaultFooter(getActivity());
        loadMoreDefaultFooter.setVisibility(View.GONE);

        loadMoreListViewContainer.setCubeRecyclerViewAdapter(workRecordAdapter);
        loadMoreListViewContainer.setLoadMoreUIHandler(loadMoreDefaultFooter);
        loadMoreListViewContainer.setLoadMoreView(loadMoreDefaultFooter);//设置Footer view

        // Reaching the footer asks for the next page: once a non-empty page has set minAid, the
        // same request is sent with that cursor and the result is appended.
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getMatchWorkList();
            }
        });
    }


    /**
     * Raises the generation before clearing the cursor and reloading, so a page still in flight is
     * ignored and the next answer replaces the list instead of adding to it.
     */
    @Override
    public void refresh() {
        loadGeneration++;
        minAid = null;
        getMatchWorkList();
    }

    public void updateUid(String uid) {
        authorid = uid;
        refresh();
    }

    /**
     * True only when the list cannot scroll further up, that is, it sits at its top;
     * MatchMyRecordActivity asks this before allowing a pull.
     */
    @Override
    public boolean checkContentCanBePulledDown() {
        return !PtrDefaultHandler.canChildScrollUp(mRecyclerView);
    }


    final void getMatchWorkList() {
        final int generation = loadGeneration;
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getWorkImageList(matchId, minAid, authorid, type), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<WorkImageListResponse>() {
                    @Override
                    public void onResponse(WorkImageListResponse response) {
                        // Example: a load-more starts at generation 0, then refresh() raises it to
                        // 1; when the old page arrives, 0 != 1, so it neither appends to the fresh
                        // list nor moves minAid.
                        if (generation != loadGeneration) {
                            return;
                        }
                        refreshComplete();
                        if (response != null) {

                            // An empty cursor means first page, so the data set is replaced;
                            // otherwise the page goes after the rows already shown.
                            if (TextUtils.isEmpty(minAid)) {
                                workRecordAdapter.setDataSet(response.imgList);

                            } else {
                                workRecordAdapter.addAll(response.imgList);
                            }

                            // The cursor only advances on a non-empty page, taking the response's
                            // maxAid.
                            if (response.imgList != null && !response.imgList.isEmpty()) {
                                minAid = response.maxAid;
                            }
                        }
                        // A null or empty page finishes loading with (true, false); a page with
                        // items gives (false, true).
                        boolean isListNotEmpty = (response != null && response.imgList != null && !response.imgList.isEmpty());
                        loadMoreListViewContainer.loadMoreFinish(!isListNotEmpty, isListNotEmpty);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        refreshComplete();
                        MatchDetailWorkFragment.this.showMiddleToast(errorMessage);
                        // The error message is shown and the container gets (true, true); minAid
                        // is left as it was, so the next load-more sends the same cursor again.
                        loadMoreListViewContainer.loadMoreFinish(true, true);
                    }
                });
    }
}
