/*
 * Shows a paged list of photograph articles with pull-to-refresh and load-more, and both gestures
 * end in getArticleList, which requests the current page. refresh, and tryLoadData through the
 * refresh handler, reset page to 1 first, while load-more requests the next page. page advances
 * only after a non-empty response. The response callback closes the refresh indicator and tells
 * the load-more container whether more may follow.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.ui.me.adapter.EquipmentArticleAdapter;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class PhotographerLocationListFragment extends BaseFragment {

    @Bind(R.id.pull_to_refresh)
    PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.equipment_load_more)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.article_list)
    ListView articleListView;
    View root;

    EquipmentArticleAdapter articleAdapter;
    /**
     * Next page to request, starting at 1; a response while it is 1 is passed to the adapter as a
     * first page.
     */
    int page = 1;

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
        root = inflater.inflate(R.layout.fragment_equipment, container, false);
        // Binding must happen before setViewListener, which uses the bound views.
        ButterKnife.bind(this, root);

        setViewListener();

        return root;
    }

    private void setViewListener() {
        initPullToRefresh();

        LoadMoreDefaultFooter loadMoreDefaultFooter = new LoadMoreDefaultFooter(getActivity());
        // The footer starts hidden and is registered as both the load-more UI handler and the
        // load-more view.
        loadMoreDefaultFooter.setVisibility(View.GONE);
        //设置自定义的加载更多布局为默认的加载的布局
        loadMoreListViewContainer.setLoadMoreUIHandler(loadMoreDefaultFooter);//实现 LoadMoreUIHandler 接口
        loadMoreListViewContainer.setLoadMoreView(loadMoreDefaultFooter);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getArticleList();
            }
        });
        // getActivity must return a BaseActivity, or this cast throws.
        articleAdapter = new EquipmentArticleAdapter((BaseActivity) getActivity());
        articleListView.setAdapter(articleAdapter);
    }


    private void initPullToRefresh() {
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts only when articleListView, not the frame's content view, is
                // at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, articleListView, header);
            }
        });
    }

    @Override
    public void refresh() {
        page = 1;
        getArticleList();
    }

    @Override
    protected void tryLoadData() {
        // Scrolls to the top with zero duration before autoRefresh, whose onRefreshBegin calls
        // refresh and reloads page 1.
        articleListView.smoothScrollToPositionFromTop(0, 0, 0);
        ptrFrameLayout.autoRefresh();
    }
    final void getArticleList() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getPhotographList(page), this).subscribe(new RetrofitUtil.CustomSubscriber<List<ArticleInfo>>() {
            @Override
            public void onResponse(List<ArticleInfo> respond) {
                ptrFrameLayout.refreshComplete();
                // Called even for an empty or null response, with page == 1 telling the adapter
                // whether this is the first page.
                articleAdapter.setDatas(respond, page == 1);
                if (respond != null && !respond.isEmpty()) {
                    // A non-empty page reports results with more possible; an empty one reports no
                    // results and no more, which ends load-more.
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                    page++;
                } else {
                    //显示无更多的文字
                    loadMoreListViewContainer.loadMoreFinish(true, false);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ptrFrameLayout.refreshComplete();
                // A failure reports an empty result but still allows more, so the user can retry;
                // page is unchanged, so the same page is requested again.
                loadMoreListViewContainer.loadMoreFinish(true, true);

                showMiddleToast(msg);
            }
        });
    }
}
