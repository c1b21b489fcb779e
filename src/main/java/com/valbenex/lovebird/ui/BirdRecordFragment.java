/*
 * Shows a paged list of bird-watching articles under a header of photographers, with
 * pull-to-refresh and scroll-to-load-more. When the content view is created, the views are bound,
 * the adapter and header are set up, the arguments fill cspCode, own and uid, and both requests
 * start. The shared page counter decides whether a list response replaces the adapter's data (page
 * 1) or appends to it, and each non-empty response advances the counter. Pull-to-refresh resets
 * the counter to 1 and reloads both the photographers and the first page.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.widget.LoadMoreRecycleViewContainer;
import com.valbenex.common.widget.PhotographerView;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;
import com.valbenex.lovebird.ui.me.adapter.FriendsArticleAdapter;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 观鸟记录
 */
public class BirdRecordFragment extends BaseFragment {

	/**
	 * Created in inflaterContentView before initPullToRefresh and initHeader, because both hand it
	 * to other widgets.
	 */
	FriendsArticleAdapter birdRecordAdapter;
	@Bind(R.id.pull_to_refresh)
	PtrClassicFrameLayout ptrFrameLayout;
	@Bind(R.id.load_more)
	LoadMoreRecycleViewContainer loadMoreListViewContainer;
	@Bind(R.id.recyclerview)
	RecyclerView mRecyclerView;
    /**
     * Not bound by id, because it lives in the header layout. initHeader sets it before
     * getPhotographer runs, so the response callback can use it.
     */
    PhotographerView photographerView;

    private String cspCode;
	private String own;
	private String uid;
	/**
	 * Next page to request. It starts at 1, is reset to 1 on refresh, and is advanced only after a
	 * non-empty page arrives.
	 */
	int page = 1;

	@Override
	protected View inflaterContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_bird_record, container, false);
        // Binding must come first, because the lines below use ptrFrameLayout,
        // loadMoreListViewContainer and mRecyclerView.
        ButterKnife.bind(this, rootView);
        birdRecordAdapter = new FriendsArticleAdapter((BaseActivity) getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(birdRecordAdapter);
        initPullToRefresh();
        initHeader();
		// Read before the first requests, because both requests send cspCode. Without arguments,
		// all three values stay null when passed to the requests.
		if (getArguments() != null) {
			cspCode = getArguments().getString("extra_csp_code");
			own = getArguments().getString("extra_is_own");
			uid = getArguments().getString("extra_uid");
		}
		getBirdRecordList();
		getPhotographer();
        return rootView;
	}

	/**
	 * 初始化摄影师头部
	 */
	private void initHeader() {
		final View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_bird_record, null);
		photographerView = (PhotographerView) headerView.findViewById(R.id.header_bird_record_photographer_view);
		birdRecordAdapter.setHeaderView(headerView);
		// 带入宽度
		ViewGroup.LayoutParams layoutParams = photographerView.getLayoutParams();
		layoutParams.width = CommonUtils.getScreenWidth(getActivity());
		photographerView.setLayoutParams(layoutParams);
		// The header view is inflated with no parent, so the photographer view's width is set here
		// explicitly from the screen width.
		photographerView.setParentScrollView(ptrFrameLayout);
	}

	private void initPullToRefresh() {
		// Ties the refresh header's last-update time to this fragment.
		ptrFrameLayout.setLastUpdateTimeRelateObject(this);
		// Horizontal drags don't count as a pull, so sideways scrolling in the header doesn't
		// start a refresh.
		ptrFrameLayout.disableWhenHorizontalMove(true);
		ptrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Resetting page first makes the next list response replace the adapter's data
				// instead of appending to it.
				page = 1;
                getPhotographer();
                getBirdRecordList();
            }

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Tests mRecyclerView rather than the content view passed in, so a refresh can
				// start only when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
			}
		});

		LoadMoreDefaultFooter footerView = new LoadMoreDefaultFooter(getActivity());
		footerView.setVisibility(View.GONE);
		loadMoreListViewContainer.setCubeRecyclerViewAdapter(birdRecordAdapter);
		loadMoreListViewContainer.setLoadMoreUIHandler(footerView);
		loadMoreListViewContainer.setLoadMoreView(footerView);
		loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				// Sends the current page. The last non-empty response has already moved it past
				// the page it loaded.
				getBirdRecordList();
			}
		});
	}

    /**
     * 获取摄影师列表
     */
    final void getPhotographer() {
        RetrofitUtil.CustomSubscriber<List<CommonUserInfo>> subscriber = new RetrofitUtil.CustomSubscriber<List<CommonUserInfo>>() {
            @Override
            public void onResponse(List<CommonUserInfo> response) {
                photographerView.setUsers(response);
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }
        };
        // Always asks for page 1 of photographers, filtered only by cspCode, and passes the result
        // to the header's photographer view.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getPhotographer(null, null, null, cspCode, 1)).subscribe(subscriber);
    }

    /**
     * 获取观鸟记录
     */
    final void getBirdRecordList() {
        RetrofitUtil.CustomSubscriber<List<ArticleInfo>> subscriber = new RetrofitUtil.CustomSubscriber<List<ArticleInfo>>() {
            @Override
            public void onResponse(List<ArticleInfo> response) {
                // Example: on first load page is 1, so a non-empty list replaces the data and page
                // becomes 2. The next load-more then asks for page 2 and appends. A null or empty
                // list leaves page unchanged and reports that there is no more data.
                if (response != null && !response.isEmpty()) {
					if (page == 1) {
						birdRecordAdapter.setDataSet(response);
					} else {
						birdRecordAdapter.addAll(response);
					}
					page++;
                    loadMoreListViewContainer.loadMoreFinish(false, true);
                } else {
                    loadMoreListViewContainer.loadMoreFinish(true, false);
                }
				// Called on both paths, so the pull header closes whether the request came from a
				// refresh or from load-more.
				ptrFrameLayout.refreshComplete();
            }

            @Override
            public void onFailure(int code, String message) {
                showMiddleToast(message);
				ptrFrameLayout.refreshComplete();
				// Reports the failed page as empty but with more data, so loading can be retried.
				// Because page was not advanced, the retry asks for the same page.
				loadMoreListViewContainer.loadMoreFinish(true, true);
            }
        };
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getBirdRecordList(cspCode, own, uid, page), this).subscribe(subscriber);
    }
}
