/*
 * Shows a paged grid of MasterInfo items fetched from the network service, with pull-to-refresh
 * reloading from page 1 and load-more asking for the next page. tryLoadData scrolls to the top and
 * starts an automatic refresh, which reaches refresh() through the PtrHandler; refresh resets page
 * and calls getMasterList. Each successful response hands the items to the adapter, flagging
 * whether it was page 1, then advances the shared page counter. Tapping an item's action sends a
 * follow request and, on success, flips that item's follow flag locally.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.common.MasterInfo;
import com.valbenex.lovebird.ui.me.adapter.MasterAdapter;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MasterFragment extends BaseFragment {

    /**
     * Next page to request: reset to 1 by refresh and incremented after every successful response,
     * so refresh and load-more share it.
     */
    int page = 1;

    @Bind(R.id.pull_to_refresh)
    PtrClassicFrameLayout ptrFrameLayout;

    @Bind(R.id.master_load_more)
    LoadMoreGridViewContainer loadMoreListViewContainer;

    @Bind(R.id.master_list)
    GridView masterGridView;

    MasterAdapter masterAdapter;


    public MasterFragment() {
        // Required empty public constructor
    }

    @Override
    public void errorReload() {
        super.errorReload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Layout inflated in inflaterContentView and returned as the fragment's content view.
     */
    View root;

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_master, container, false);
        // Binding must come before setViewListener, which dereferences the bound views.
        ButterKnife.bind(this, root);

        setViewListener();
        return root;
    }

    private void setViewListener() {
        initPullToRefresh();
        LoadMoreDefaultFooter loadMoreFooterView = new LoadMoreDefaultFooter(getActivity());
        // The footer starts hidden; the load-more container drives it through the UI handler set
        // next.
        loadMoreFooterView.setVisibility(View.GONE);
        loadMoreListViewContainer.setLoadMoreUIHandler(loadMoreFooterView);
        loadMoreListViewContainer.setLoadMoreView(loadMoreFooterView);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getMasterList();
            }
        });

        masterAdapter = new MasterAdapter(getContext());
        masterAdapter.setUpListener(new MasterAdapter.OnMasterActionClickListener() {
            @Override
            public void onClick(MasterInfo info) {
                followMaster(info);
            }
        });

        masterGridView.setAdapter(masterAdapter);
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
                // A pull is allowed only when masterGridView can be pulled down, i.e. it sits at
                // its top; the passed content view is not used.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, masterGridView,
                        header);
            }
        });
    }

    @Override
    public void refresh() {
        // Starting again from page 1 makes the next response be treated as the first page.
        page = 1;
        getMasterList();
    }

    @Override
    protected void tryLoadData() {
        // Scrolling to the top first lets the pull check above pass before autoRefresh begins the
        // refresh.
        masterGridView.smoothScrollToPositionFromTop(0, 0, 0);
        ptrFrameLayout.autoRefresh();
    }

    final void getMasterList() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getMasterList(page), this).subscribe(new RetrofitUtil.CustomSubscriber<List<MasterInfo>>() {


            @Override
            public void onResponse(List<MasterInfo> masterInfos) {
                // page still holds the number this request was made for, since it is incremented
                // only after this call.
                masterAdapter.setDatas(masterInfos, page == 1);
                ptrFrameLayout.refreshComplete();
                // Advances even when the list is empty; e.g. after page 1 loads page becomes 2,
                // and the next load-more asks for page 2.
                page++;
                // An empty or null result reports an empty result with no more data; a non-empty
                // one reports that more may follow.
                if (masterInfos == null || masterInfos.isEmpty()) {
                    loadMoreListViewContainer.loadMoreFinish(true, false);
                } else {
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // page is left unchanged, so the next pull or load-more asks for the same page
                // again; loadMoreFinish(true, true) keeps load-more able to fire.
                ptrFrameLayout.refreshComplete();
                loadMoreListViewContainer.loadMoreFinish(true, true);
                showMiddleToast(message);
            }
        });
    }

    final void followMaster(final MasterInfo info) {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().follow(String.valueOf(info.msaterid)))
                .subscribe(new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {

            @Override
            public void onResponse(List<HintInfo> hintInfos) {
                // Toasts only when the first hint exists and carries a non-empty message.
                if (hintInfos != null && !hintInfos.isEmpty() && !TextUtils
                        .isEmpty(hintInfos.get(0).showMessage)) {
                    showToast(hintInfos.get(0).showMessage);
                }
                // Subtracting from 1 swaps 0 and 1 (e.g. 0 becomes 1), changing the item only
                // after the server call succeeds; notifyDataSetChanged then redraws the grid.
                info.isFollow = 1 - info.isFollow;
                masterAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the item's isFollow is left as it was.
                showToast(message);
            }
        });
    }
}
