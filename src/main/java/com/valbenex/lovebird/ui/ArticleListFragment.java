/*
 * Shows a paged list of articles filtered by a type and a match id taken from the fragment
 * arguments, with pull-to-refresh at the top and load-more at the bottom. Both gestures lead to
 * getArticleList, which requests the current page and hands the result to the adapter. A pull or
 * tryLoadData goes through refresh, which resets page to 1. Load-more keeps the counter, so both
 * paths share the page field and the same response handling.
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
import com.valbenex.lovebird.data.RetrofitUtil.Respond;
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

import rx.Observable;

public class ArticleListFragment extends BaseFragment {
    @Bind(R.id.pull_to_refresh)
    PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.equipment_load_more)
    LoadMoreListViewContainer loadMoreListViewContainer;
    @Bind(R.id.article_list)
    ListView articleListView;
    View root;

    EquipmentArticleAdapter articleAdapter;

    private String curType;
    private String matchId;
    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh, and is raised only after a
     * non-empty response.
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
        // Views must be bound before setViewListener, which uses all three bound fields.
        ButterKnife.bind(this, root);
        setViewListener();
        // Arguments are read after the listeners are set, which works because they are only used
        // when a request is built. Without arguments both values stay null and are passed as null.
        if (getArguments() != null) {
            curType = getArguments().getString("extra_type");
            matchId = getArguments().getString("extra_match_id");
        }
        return root;
    }

    private void setViewListener() {
        initPullToRefresh();
        LoadMoreDefaultFooter loadMoreFooter = new LoadMoreDefaultFooter(getActivity());
        // The footer starts hidden, and the same footer object serves as both the load-more view
        // and its UI handler.
        loadMoreFooter.setVisibility(View.GONE);
        loadMoreListViewContainer.setLoadMoreUIHandler(loadMoreFooter);
        loadMoreListViewContainer.setLoadMoreView(loadMoreFooter);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getArticleList();
            }
        });

        articleAdapter = new EquipmentArticleAdapter((BaseActivity) getActivity());
        articleListView.setAdapter(articleAdapter);

    }

    private void initPullToRefresh() {
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list rather than the supplied content view, so a pull starts only
                // when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, articleListView, header);
            }
        });
    }

    @Override
    public void refresh() {
        // Resetting first makes the response branch treat the result as a fresh first page.
        page = 1;
        getArticleList();
    }

    @Override
    protected void tryLoadData() {
        articleListView.smoothScrollToPositionFromTop(0, 0, 0);
        // autoRefresh runs the pull handler, which calls refresh, so loading always starts from
        // page 1 with the list at its top.
        ptrFrameLayout.autoRefresh();
    }

    final void getArticleList() {
        Observable<Respond<List<ArticleInfo>>> observable = DataController.getNetworkService().
                getArticleList(matchId, curType, page);
        RetrofitUtil.applySchedulers(observable, this).subscribe(new RetrofitUtil.CustomSubscriber<List<ArticleInfo>>() {
            @Override
            public void onResponse(List<ArticleInfo> b) {
                ptrFrameLayout.refreshComplete();
                // Example: a refresh gets 20 items, setDatas receives true, and page becomes 2.
                // The next load-more asks for page 2, and setDatas receives false. An empty page 1
                // clears the list, while an empty later page keeps what is shown; both tell the
                // container the result was empty with no more to load.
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
                ptrFrameLayout.refreshComplete();
                // Failure ends both spinners without advancing page, so the next load-more
                // requests the same page again.
                loadMoreListViewContainer.loadMoreFinish(true, true);
                showMiddleToast(errMsg);
            }
        });

    }

}
