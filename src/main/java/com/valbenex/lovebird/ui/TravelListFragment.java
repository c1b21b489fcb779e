/*
 * Shows a paged list of trips that fills from pull-to-refresh at the top and load-more at the
 * bottom, both going through getTravelList. The page field is the shared state: refresh sets it
 * back to 1, and each non-empty response goes to the adapter along with whether it was page 1,
 * then advances the counter so the next load asks for the following page. The layout must be
 * inflated and bound before setViewListener runs, because every handler uses the bound views.
 * Tapping a row's follow action sends a follow request and marks that item as followed on success.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.common.TravelInfo;
import com.valbenex.lovebird.ui.me.adapter.TravelAdapter;

import java.util.List;

import android.text.TextUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class TravelListFragment extends BaseFragment {
    View root;

    /**
     * Next page to request, starting at 1. It only advances after a non-empty response, so a
     * failed or empty load asks for the same page again.
     */
    int page = 1;

    @Bind(R.id.pull_to_refresh)
    PtrClassicFrameLayout ptrFrameLayout;

    @Bind(R.id.travel_load_more)
    LoadMoreListViewContainer loadMoreListViewContainer;

    @Bind(R.id.travel_list)
    ListView travelListView;

    TravelAdapter travelAdapter;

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
        root = inflater.inflate(R.layout.fragment_travel_list, container, false);
        // Binding has to happen before setViewListener, which dereferences the bound fields;
        // without it they would still be null.
        ButterKnife.bind(this, root);
        setViewListener();
        return root;
    }

    private void setViewListener() {
        initPullToRefresh();

        LoadMoreDefaultFooter loadMoreFooter = new LoadMoreDefaultFooter(getActivity());
        loadMoreFooter.setVisibility(View.GONE);
        // One footer object is both the view placed at the list end and the handler the container
        // updates with load-more state.
        loadMoreListViewContainer.setLoadMoreUIHandler(loadMoreFooter);
        loadMoreListViewContainer.setLoadMoreView(loadMoreFooter);
        // Reaching the list end requests the current page value, which is the page after the last
        // one loaded.
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // loadMore
                getTravelList();
            }
        });
        travelAdapter = new TravelAdapter(getContext());
        travelListView.setAdapter(travelAdapter);
        travelAdapter.setFollowListener(new TravelAdapter.OnTravelActionClickListener() {
            @Override
            public void onClick(final TravelInfo leaderInfo) {
                follow(leaderInfo);
            }
        });
        travelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                CommonUtils.jumpByTravel(travelAdapter.getItem(position),getActivity());
            }
        });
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
                // A pull only starts when travelListView itself is scrolled to its top, rather
                // than the content view the library passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, travelListView, header);
            }
        });
    }

    @Override
    public void refresh() {
        //页码回到第一页
        page = 1;
        // Because page is now 1, the response reaches setDatas with the first-page flag set,
        // unlike a load-more call.
        getTravelList();
    }

    @Override
    protected void tryLoadData() {
        //滑动到顶部
        travelListView.smoothScrollToPositionFromTop(0,0,0);
        // autoRefresh shows the header and starts onRefreshBegin, which calls refresh.
        ptrFrameLayout.autoRefresh();
    }

    /**
     * 获取长途列表
     */
    final void getTravelList() {
        RetrofitUtil.applySchedulers(
                DataController.getNetworkService()
                        .getTravelList(page), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<TravelInfo>>() {
                    @Override
                    public void onResponse(final List<TravelInfo> response) {
                        // The refresh header is closed on every response, empty or not, before
                        // anything else.
                        ptrFrameLayout.refreshComplete();
                        if (response == null || response.isEmpty()) {
                            // A null or empty page reports an empty result with no more data, so
                            // load-more stops; page is left unchanged.
                            loadMoreListViewContainer.loadMoreFinish(true, false);
                            return;
                        }
                        // The flag is computed before page++ so it describes the page just
                        // fetched, e.g. true for page 1 and false for page 2.
                        travelAdapter.setDatas(response, page == 1);
                        // Reports a non-empty result with more data. An empty page is the only
                        // thing that ends paging.
                        loadMoreListViewContainer.loadMoreFinish(false, true);
                        page++;
                    }

                    @Override
                    public void onFailure(int s, String e) {
                        // On failure the header closes and load-more is marked finished with more
                        // data, so scrolling to the end can retry; page stays the same.
                        showMiddleToast(e);
                        ptrFrameLayout.refreshComplete();
                        loadMoreListViewContainer.loadMoreFinish(true, true);
                    }
                });
    }

    /**
     * 关注
     */
    final void follow(final TravelInfo leaderInfo) {
        RetrofitUtil.applySchedulers(
                DataController.getNetworkService()
                        .follow(leaderInfo.leaderid))
                .subscribe(new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {
                    @Override
                    public void onResponse(final List<HintInfo> response) {
                        // The null and empty checks guard get(0), and a message is shown only when
                        // the first hint carries non-empty text.
                        if(response != null && !response.isEmpty() && !TextUtils.isEmpty(response.get(0).showMessage)){
                            showToast(response.get(0).showMessage);
                        }
                        // The item is marked followed locally and redrawn without re-fetching the
                        // list, even when no message came back.
                        leaderInfo.isFollow = 1;
                        travelAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int s, String e) {
                        // On failure isFollow is left as it was, so the item still shows as not
                        // followed.
                        showToast(e);
                    }
                });
    }

}
