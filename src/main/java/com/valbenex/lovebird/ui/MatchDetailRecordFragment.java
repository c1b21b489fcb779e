/*
 * Loads a match's records page by page into a RecyclerView, with load-more at the bottom and
 * refresh driven by the hosting activity. The field page is shared state: it starts at 1, refresh
 * resets it to 1, and each non-empty response advances it, so the next load-more asks for the
 * following page. A response for page 1 replaces the adapter's data, while later pages are
 * appended. The match id comes from the "extra_match_id" argument, so arguments must be set before
 * the view is created.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseRefreshFragment;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.common.widget.LoadMoreRecycleViewContainer;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.ui.me.adapter.FriendsArticleAdapter;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

public class MatchDetailRecordFragment extends BaseRefreshFragment {

    private RecyclerView mRecyclerView;
    LoadMoreRecycleViewContainer loadMoreListViewContainer;
    /**
     * Number of the next page to request; it only advances after a response that carried records.
     */
    int page = 1;
    private String matchId;
    FriendsArticleAdapter matchRecordAdapter;

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view itself, wires the list and footer, and starts the first load at page 1
        // before returning the view.
        View view = inflater.inflate(R.layout.fragment_match_detail_record, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_record);
        loadMoreListViewContainer = (LoadMoreRecycleViewContainer) view.findViewById(R.id.load_more);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        matchRecordAdapter = new FriendsArticleAdapter((BaseActivity) getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(matchRecordAdapter);
        // getArguments() must be non-null here, which holds when the activity sets the Bundle
        // before adding the fragment.
        matchId = getArguments().getString("extra_match_id");
        initPullToRefresh();
        getMatchDetailList();
        return view;
    }

    private void initPullToRefresh() {
        // load more container
        final LoadMoreDefaultFooter footer = new LoadMoreDefaultFooter(getActivity());
        footer.setVisibility(View.GONE);
        loadMoreListViewContainer.setCubeRecyclerViewAdapter(matchRecordAdapter);
        loadMoreListViewContainer.setLoadMoreUIHandler(footer);
        loadMoreListViewContainer.setLoadMoreView(footer);
        // Reaching the end of the list requests the next page, using the current value of page.
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(final LoadMoreContainer loadMoreContainer) {
                getMatchDetailList();
            }
        });
    }

    @Override
    public void refresh() {
        page = 1;
        getMatchDetailList();
    }

    @Override
    public boolean checkContentCanBePulledDown() {
        return !PtrDefaultHandler.canChildScrollUp(mRecyclerView);
    }

    //获取大赛详情记录列表
    final void getMatchDetailList() {
        // Requests the records for the current page; both outcomes end the refresh and report the
        // result to the load-more container.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getMatchDetailList(matchId, page), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<ArticleInfo>>() {
                    @Override
                    public void onResponse(List<ArticleInfo> data) {
                        // Ending the refresh first makes the outer pull animation stop whether or
                        // not records arrived.
                        refreshComplete();
                        if (data == null || data.isEmpty()) {
                            // An empty first page clears old records, while an empty later page
                            // keeps what is shown; either way the footer reports an empty result
                            // with no more to load.
                            if (page == 1) {
                                matchRecordAdapter.clear();
                            }
                            loadMoreListViewContainer.loadMoreFinish(true, false);
                        } else {
                            if (page == 1) {
                                matchRecordAdapter.setDataSet(data);
                            } else {
                                matchRecordAdapter.addAll(data);
                            }
                            loadMoreListViewContainer.loadMoreFinish(false, true);
                            // Example: after page 1 returns records, page becomes 2, so the next
                            // load-more fetches page 2.
                            page++;
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        showMiddleToast(message);
                        refreshComplete();
                        // A failure reports an empty result but still allows more, so a later
                        // scroll can retry the same page.
                        loadMoreListViewContainer.loadMoreFinish(true, true);
                    }
                });
    }
}
