/*
 * Shows the user's collected articles in a vertical list, fetched from the network service one
 * page at a time. A single counter drives paging: it starts at 1, refresh resets it, and only a
 * non-empty response advances it, so one call serves the first load, pull-to-refresh and
 * load-more. Page 1 replaces the adapter's data and later pages append. An empty page tells the
 * load-more container nothing follows, and a failure shows the message while leaving the page
 * unchanged.
 */
package com.valbenex.lovebird.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.widget.LoadMoreRecycleViewContainer;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.ui.me.adapter.FriendsArticleAdapter;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.List;

public class CollectFragment extends BaseFragment {

    /**
     * Next page to request; while it is 1, the next response replaces the list instead of
     * appending.
     */
    int page = 1;

    private RecyclerView mRecyclerView;
    private View emptyView;
    FriendsArticleAdapter articleAdapter;
    LoadMoreRecycleViewContainer loadMoreListViewContainer;


    /**
     * The layout is built by the onCreateView override below, not here.
     */
    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        return null;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // container.
        View v = inflater.inflate(R.layout.fragment_collect, null);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerview_collect);
        loadMoreListViewContainer = (LoadMoreRecycleViewContainer) v.findViewById(R.id.load_more);
        emptyView = v.findViewById(R.id.empty_view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        articleAdapter = new FriendsArticleAdapter((BaseActivity) getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(articleAdapter);

        // Load-more wiring needs the adapter set just above; the first page is requested right
        // after.
        initPullToRefresh();

        getCollectionList();

        return v;
    }


    private void initPullToRefresh() {
        // The hidden footer serves both as the load-more view and as its UI handler, so the
        // container switches its states itself.
        LoadMoreDefaultFooter footer = new LoadMoreDefaultFooter(getActivity());
        footer.setVisibility(View.GONE);
        loadMoreListViewContainer.setCubeRecyclerViewAdapter(articleAdapter);
        loadMoreListViewContainer.setLoadMoreUIHandler(footer);
        loadMoreListViewContainer.setLoadMoreView(footer);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getCollectionList();
            }
        });


    }

    @Override
    public void refresh() {
        page = 1;
        getCollectionList();
    }

    /**
     * Pull-down is allowed only when the list can't scroll further up, that is, at its top.
     */
    @Override
    public boolean checkContentCanBePulledDown() {
        return !PtrDefaultHandler.canChildScrollUp(mRecyclerView);
    }


    /**
     * Example: page 1 returns 10 items, so setDataSet runs, loadMoreFinish(false, true) marks more
     * data, and page becomes 2; if page 2 comes back empty, the list stays, loadMoreFinish(true,
     * false) ends loading, and page stays 2.
     */
    final void getCollectionList() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getCollectionList(page), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<ArticleInfo>>() {

                    @Override
                    public void onResponse(List<ArticleInfo> articleInfoList) {
                        refreshComplete();
                        // A null or empty result clears the list only on page 1; on later pages
                        // the shown items are kept.
                        if (articleInfoList == null || articleInfoList.isEmpty()) {
                            if (page == 1) {
                                articleAdapter.clear();
                            }
                            loadMoreListViewContainer.loadMoreFinish(true, false);
                            return;
                        }

                        if (page == 1) {
                            articleAdapter.setDataSet(articleInfoList);
                        } else {
                            articleAdapter.addAll(articleInfoList);
                        }
                        loadMoreListViewContainer.loadMoreFinish(false, true);
                        page++;
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        refreshComplete();
                        showMiddleToast(s);
                        // The page counter is not advanced here, and hasMore stays true, so a
                        // later load-more asks for the same page again.
                        loadMoreListViewContainer.loadMoreFinish(true, true);
                    }
                });

    }
}
