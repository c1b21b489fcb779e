/*
 * Template for a community article list fragment. It finds the pull-to-refresh frame, load-more
 * container and list in a layout the subclass may replace, and wires pull and load-more to the
 * same paged request. Filter values and the header are left to subclasses. A subclass may supply
 * its own request through getObservable; returning null falls back to the article list query built
 * from page, type, group, sort and sid. refresh resets the page, calls the subclass's getData,
 * then requests the first page, while getPhotographer separately hands a user list to a callback.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.RetrofitUtil.Respond;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;
import com.valbenex.lovebird.ui.me.adapter.ArticleAdapter;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public abstract class BaseCommunityContentFragment extends BaseFragment {
    /**
     * Next page to request. Subclasses can read it, and only refresh sets it back to 1.
     */
    protected int page = 1;
    protected ArticleAdapter articleAdapter;

    protected PtrClassicFrameLayout ptrFrameLayout;
    protected LoadMoreListViewContainer loadMoreListViewContainer;
    protected ListView articleListView;

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the layout's root element are
        // ignored.
        View view = inflater.inflate(getLayoutId(), null);
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_to_refresh);
        loadMoreListViewContainer = (LoadMoreListViewContainer) view.findViewById(R.id.community_load_more);
        articleListView = (ListView) view.findViewById(R.id.article_list);
        // This hook runs after the shared views are found but before listeners and the adapter are
        // set, so a subclass can use the views here but not articleAdapter.
        createView(view);
        setViewListener();
        return view;
    }

    protected void createView(View view) {

    }

    protected int getLayoutId() {
        return R.layout.fragment_community_content;
    }

    private void setViewListener() {
        initPullToRefresh();
        LoadMoreDefaultFooter loadMoreFooter = new LoadMoreDefaultFooter(getActivity());
        loadMoreFooter.setVisibility(View.GONE);
        loadMoreListViewContainer.setLoadMoreUIHandler(loadMoreFooter);
        loadMoreListViewContainer.setLoadMoreView(loadMoreFooter);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getArticleList();
            }
        });
        // Header setup comes before initAdapter, so any header view a subclass adds to the list is
        // in place before the adapter is attached.
        initHeader();
        initAdapter();
    }

    /**
     * Overridable, but an override must still assign articleAdapter, since the response handler
     * writes into it.
     */
    protected void initAdapter() {
        articleAdapter = new ArticleAdapter((BaseActivity) getActivity());
        articleListView.setAdapter(articleAdapter);
    }

    @Override
    protected void tryLoadData() {
        articleListView.smoothScrollToPositionFromTop(0, 0, 0);
        ptrFrameLayout.autoRefresh();
    }

    private void initPullToRefresh() {
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        // Horizontal drags do not start a pull, so sideways swipes reach the content.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, articleListView, header);
            }
        });
    }

    protected void getArticleList() {
        Observable<Respond<List<ArticleInfo>>> observable = getObservable();
        // Null from getObservable selects the default query. It is asked again on every call, so a
        // subclass can change the source between pages.
        if (observable == null) {
            observable = DataController.getNetworkService().
                    getArticleList(page, getType(), getGroupId(), getSortId(), getSid());
        }
        RetrofitUtil.applySchedulers(observable, this).subscribe(new RetrofitUtil.CustomSubscriber<List<ArticleInfo>>() {
            @Override
            public void onResponse(List<ArticleInfo> b) {
                // Dismisses the loading dialog and ends the pull animation on both outcomes.
                hideLoadDialog();
                ptrFrameLayout.refreshComplete();
                // Non-empty: page 1 replaces the rows via setDatas(..., true), later pages pass
                // false, and page then advances, e.g. from 1 to 2. Empty: page 1 clears the
                // adapter, while a later page keeps its rows. Either way the container is told the
                // result was empty with nothing more.
                if (b != null && !b.isEmpty()) {
                    articleAdapter.setDatas(b, page == 1);
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                    page++;
                } else {
                    if (page == 1) {
                        articleAdapter.clearData();
                    }
                    loadMoreListViewContainer.loadMoreFinish(true, false);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                hideLoadDialog();
                ptrFrameLayout.refreshComplete();
                // Page is not advanced, so a retry requests the same page.
                loadMoreListViewContainer.loadMoreFinish(true, true);
                showMiddleToast(errMsg);
            }
        });

    }

    @Override
    public void refresh() {
        page = 1;
        // getData runs before the list request, letting a subclass reload its own data alongside
        // the first page.
        getData();
        getArticleList();
    }

    protected void getPhotographer(final Action1<List<CommonUserInfo>> callback) {
        // Unlike getArticleList, the schedulers here are applied without passing the fragment, and
        // the last two request arguments are fixed values.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getPhotographer(getSid(),
                getSortId(), getGroupId(), null, 1)).subscribe(new RetrofitUtil.CustomSubscriber<List<CommonUserInfo>>() {
            @Override
            public void onResponse(List<CommonUserInfo> commonUserInfoList) {
                // The callback is optional and is called only on success; a failure shows a toast
                // instead.
                if (callback != null) {
                    callback.call(commonUserInfoList);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                showToast(errMsg);
            }
        });
    }

    protected abstract void initHeader();

    protected abstract String getType();

    protected abstract String getGroupId();

    protected abstract String getSortId();

    protected abstract String getSid();

    protected abstract void getData();

    /**
     * Return null to use the default article query built from the getters above.
     */
    protected abstract Observable<Respond<List<ArticleInfo>>> getObservable();

}
