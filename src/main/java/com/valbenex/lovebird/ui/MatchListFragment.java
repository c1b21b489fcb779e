/*
 * Shows the list of matches in a ListView wrapped in a pull-to-refresh frame. The content view is
 * inflated and bound, then the adapter and pull handler are set up. A pull, or tryLoadData, leads
 * to refresh(), which fetches the whole list from the network service and hands it to the adapter.
 * Each request ends by closing the refresh header, on success or on failure.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseFragment;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.MatchListInfo;
import com.valbenex.lovebird.ui.me.adapter.MatchListAdapter;

import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MatchListFragment extends BaseFragment {
    @Bind(R.id.pull_to_refresh)
    PtrClassicFrameLayout ptrFrameLayout;

    @Bind(R.id.match_list)
    ListView matchListView;

    MatchListAdapter matchListAdapter;
    View root;

    @Override
    public void errorReload() {
        super.errorReload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_match_list, viewGroup, false);
        // Binding must come before setViewListener, which uses the bound list and frame.
        ButterKnife.bind(this, root);
        setViewListener();
        return root;
    }

    private void setViewListener() {

        initPullToRefresh();
        matchListAdapter = new MatchListAdapter(getContext());

        matchListView.setAdapter(matchListAdapter);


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
                // A pull is allowed only when the list view is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, matchListView, header);
            }
        });
    }

    @Override
    public void refresh() {
        getMatchList();

    }

    @Override
    protected void tryLoadData() {
        matchListView.smoothScrollToPositionFromTop(0, 0, 0);  // 滚到最顶端
        // autoRefresh starts the refresh through the handler set in initPullToRefresh, which calls
        // refresh() and so getMatchList.
        ptrFrameLayout.autoRefresh();
    }


    private void getMatchList() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getMatchList(), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<MatchListInfo>>() {
                    @Override
                    public void onResponse(List<MatchListInfo> matchListInfos) {
                        // A null list leaves the rows already shown; the header is closed either
                        // way.
                        if (matchListInfos != null) {
                            matchListAdapter.setDatas(matchListInfos,true);
                        }
                        ptrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // The header is closed before the error toast so it does not stay open
                        // after a failed load.
                        ptrFrameLayout.refreshComplete();
                        showMiddleToast(errorMessage);
                    }
                });
    }
}
