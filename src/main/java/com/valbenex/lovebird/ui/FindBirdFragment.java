/*
 * Shows the bird-finding screen: a search bar, a grid header with three entries for searching by
 * image, shape or class, and below them a paged grid of common birds with pull-to-refresh and
 * load-more. inflaterContentView binds the views, wires the listeners and the adapter, then starts
 * the first getCommonBirds request. A refresh resets the shared page field to 1, and each
 * successful non-empty response advances it. While the fragment is shown, it also sets a dark
 * status bar and a resizing soft-input mode on the host window.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.common.widget.XEditText;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.BirdInfo;
import com.valbenex.lovebird.ui.me.adapter.BirdAdapter;

import java.util.List;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

//找鸟
public class FindBirdFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.pull_to_refresh)
    PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.find_bird_load_more)
    LoadMoreGridViewContainer loadMoreListViewContainer;
    @Bind(R.id.find_bird_list)
    GridViewWithHeaderAndFooter masterGridView;
    @Bind(R.id.header_search_fl)
    FrameLayout headerSearchFL;
    @Bind(R.id.search_et)
    XEditText searchET;
    View root;
    FrameLayout findBirdByImgTV, findBirdByShapeTV,findBirdByClassTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_find_bird, container, false);
        // Binding comes first, and setViewListener creates birdAdapter before getCommonBirds
        // starts, so the response always has an adapter to fill.
        ButterKnife.bind(this, root);
        hideBackImg();
        setViewListener();
        getCommonBirds();
        // From API 21 on, the search header is padded at the top by the status bar height, so its
        // content sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            headerSearchFL.setPadding(0, CommonUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        return root;
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // This is reapplied on every change to visible, not only once.
        setStatusBarDarkMode(true);
    }

    private void setViewListener() {
        initPullToRefresh();

        final LoadMoreDefaultFooter footer = new LoadMoreDefaultFooter(getActivity());
        // The footer starts hidden; the same footer is both the load-more view and its UI handler.
        footer.setVisibility(View.GONE);
        loadMoreListViewContainer.setLoadMoreUIHandler(footer);
        loadMoreListViewContainer.setLoadMoreView(footer);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // This requests the current page, which the last successful response already
                // advanced.
                getCommonBirds();
            }
        });
        // The header is inflated with no parent; its three entries and the search field all route
        // their clicks to onClick.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_find_bird, null);
        findBirdByImgTV = (FrameLayout) header.findViewById(R.id.find_bird_by_img);
        findBirdByShapeTV = (FrameLayout) header.findViewById(R.id.find_bird_by_shape);
        findBirdByClassTV = (FrameLayout) header.findViewById(R.id.find_bird_by_class);
        findBirdByImgTV.setOnClickListener(this);
        findBirdByShapeTV.setOnClickListener(this);
        findBirdByClassTV.setOnClickListener(this);
        searchET.setOnClickListener(this);
        masterGridView.addHeaderView(header);

        birdAdapter = new BirdAdapter(getContext());
        masterGridView.setAdapter(birdAdapter);
    }

    BirdAdapter birdAdapter;

    private void initPullToRefresh() {
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getCommonBirds();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, masterGridView, header);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: tapping the search field opens SearchActivity, and each header
        // entry opens its own search screen.
        switch (v.getId()) {
            case R.id.search_et:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.find_bird_by_img:
                startActivity(BirdSearchByPicActivity.class);
                break;
            case R.id.find_bird_by_shape:
                startActivity(BirdSearchSizeActivity.class);
                break;
            case R.id.find_bird_by_class:
                // Class search opens on the orders (TYPE_SUBJECT) with their display name.
                startActivity(new Intent(getActivity(), BirdSearchByClassActivity.class).putExtra("extra_type", BirdSearchByClassActivity.TYPE_SUBJECT)
                        .putExtra("extra_type_name","目"));
                break;
            default:
                break;
        }
    }

    @Override
    public void errorReload() {
        super.errorReload();
    }

    /**
     * Next page to request, starting at 1.
     */
    int page = 1;

    final void getCommonBirds() {
        RetrofitUtil
                .applySchedulers(DataController.getNetworkService().getCommonBirds(page), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<BirdInfo>>() {
                    @Override
                    public void onResponse(List<BirdInfo> body) {
                        ptrFrameLayout.refreshComplete();

                        // A null or empty page stops further loading without advancing page, and
                        // it leaves the grid's cells as they were, even on page 1.
                        if (body == null || body.isEmpty()) {
                            loadMoreListViewContainer.loadMoreFinish(true, false);
                        } else {
                            // Passes true only for page 1. For example, page 1 loads and page
                            // becomes 2; the next load-more sends page 2 with false and page
                            // becomes 3.
                            birdAdapter.setDatas(body, page == 1);
                            loadMoreListViewContainer.loadMoreFinish(false, true);
                            page++;
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ptrFrameLayout.refreshComplete();
                        // Marks the result as empty but with more still available, so a later
                        // load-more retries the same page.
                        loadMoreListViewContainer.loadMoreFinish(true, true);
                        showMiddleToast(msg);
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // These modes are set on the host activity's window, so they affect the whole window, not
        // only this fragment.
        if(hidden){
            // While the fragment is hidden, the keyboard pans the window instead of resizing it.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.
                    SOFT_INPUT_ADJUST_PAN);
        }else{
            // While the fragment is shown, the window resizes for the keyboard, and the keyboard
            // starts hidden.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.
                    SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.
                    SOFT_INPUT_STATE_HIDDEN);
        }
    }
}
