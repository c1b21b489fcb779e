/*
 * Shows a user's albums as a paged list. onCreateView builds a RecyclerView with a divider and a
 * load-more footer, reads the uid from the arguments and requests the first page; each load-more
 * event fetches the next one. Each response is flattened into rows: for every album group with
 * images, one title row and then one row per inner image list. page and loadGeneration are shared
 * by all requests: refresh and updateUid bump the generation and go back to page 1, so callbacks
 * from older requests are dropped.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.common.widget.LoadMoreRecycleViewContainer;
import com.valbenex.common.widget.RecycleViewDivider;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.AlbumInfo;
import com.valbenex.lovebird.data.model.common.AlbumShowInfo;
import com.valbenex.lovebird.ui.me.adapter.AlbumAdapter;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

@Deprecated
public class AlbumFragment extends BaseFragment {
    /**
     * Next page to request, starting at 1; it advances only after a non-empty response, so an
     * empty or failed load asks for the same page again.
     */
    int page = 1;
    AlbumAdapter workRecordAdapter;
    LoadMoreRecycleViewContainer loadMoreListViewContainer;
    private RecyclerView mRecyclerView;
    private String uid;
    /**
     * Bumped by refresh. Each request captures it, and a callback whose captured value no longer
     * matches is ignored, so stale pages never mix into fresh data.
     */
    private int loadGeneration;

    @Override
    protected View inflaterContentView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This override supplies no view; the layout is inflated in onCreateView below.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        loadMoreListViewContainer = (LoadMoreRecycleViewContainer) view.findViewById(R.id.load_more);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        workRecordAdapter = new AlbumAdapter((BaseActivity) getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        RecycleViewDivider divider = new RecycleViewDivider(
                getActivity(), 1);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_recycle_view_white));
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(workRecordAdapter);
        // Arguments must be set before the view is created, or getArguments() returns null and
        // this throws; a missing key gives a null uid.
        uid = getArguments().getString("extra_uid");
        initPullToRefresh();
        getMatchWorkList();
        return view;
    }

    private void initPullToRefresh() {
        LoadMoreDefaultFooter loadMoreFooterView = new LoadMoreDefaultFooter(getActivity());
        loadMoreFooterView.setVisibility(View.GONE);
        loadMoreListViewContainer.setCubeRecyclerViewAdapter(workRecordAdapter);
        loadMoreListViewContainer.setLoadMoreUIHandler(loadMoreFooterView);
        loadMoreListViewContainer.setLoadMoreView(loadMoreFooterView);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getMatchWorkList();
            }
        });
    }

    @Override
    public void refresh() {
        // Incrementing first invalidates any request still in flight, so an old page arriving
        // after the reset can neither replace nor extend the new list.
        loadGeneration++;
        page = 1;
        getMatchWorkList();
    }

    /**
     * Reuses refresh, so results still pending for the previous uid are discarded.
     */
    public void updateUid(String uid) {
        this.uid = uid;
        refresh();
    }



    @Override
    public boolean checkContentCanBePulledDown() {
        // Pull-down is allowed only when the list cannot scroll further up, that is, when it is at
        // the top.
        return !PtrDefaultHandler.canChildScrollUp(mRecyclerView);
    }

    final void getMatchWorkList() {
        // Captured before the call and compared in both callbacks.
        final int generation = loadGeneration;
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getAlbums(uid, page), this).subscribe(new RetrofitUtil.CustomSubscriber<List<AlbumInfo>>() {
            @Override
            public void onResponse(List<AlbumInfo> response) {
                if (generation != loadGeneration) {
                    return;
                }
                refreshComplete();
                if (response != null && !response.isEmpty()) {
                    List<AlbumShowInfo> list = new ArrayList<>();
                    for (AlbumInfo albumInfo : response) {
                        // Groups with a null or empty albumList produce no rows, not even a title.
                        // If every group is empty, the list stays empty, yet page still advances
                        // below.
                        if (albumInfo.albumList != null && !albumInfo.albumList.isEmpty()) {
                            // The title row carries only bird name, date and locale; its imgList
                            // is left unset.
                            AlbumShowInfo titleItem = new AlbumShowInfo();
                            titleItem.birdName = albumInfo.birdName;
                            titleItem.dateline = albumInfo.dateline;
                            titleItem.locale = albumInfo.locale;
                            list.add(titleItem);
                            // Example: a group whose albumList holds 3 inner lists yields 4 rows,
                            // one title row and then 3 image rows.
                            for (int i = 0; i < albumInfo.albumList.size(); i++) {
                                AlbumShowInfo albumItem = new AlbumShowInfo();
                                // Each inner list is copied into a new ArrayList rather than
                                // shared with the response.
                                albumItem.imgList = new ArrayList<>(albumInfo.albumList.get(i));
                                list.add(albumItem);
                            }
                        }
                    }
                    // Page 1 replaces the adapter's data and later pages append, so after refresh
                    // resets page, the next response replaces the list.
                    if (page == 1) {
                        workRecordAdapter.setDataSet(list);
                    } else {
                        workRecordAdapter.addAll(list);
                    }
                    page += 1;
                    // Reports a non-empty result with more to come, keeping load-more active.
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                } else {
                    // An empty first page clears old rows, for example after updateUid to a user
                    // with no albums; an empty later page keeps what is shown.
                    if (page == 1) {
                        workRecordAdapter.clear();
                    }
                    // Reports an empty result with nothing more to load.
                    loadMoreListViewContainer.loadMoreFinish(true, false);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (generation != loadGeneration) {
                    return;
                }
                refreshComplete();
                showMiddleToast(message);
                // Reports an empty result but with more available, so load-more can retry the same
                // page.
                loadMoreListViewContainer.loadMoreFinish(true, true);
            }
        });
    }
}
