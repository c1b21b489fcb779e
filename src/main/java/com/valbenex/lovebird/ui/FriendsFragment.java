/*
 * Shows a paged list of articles from the signed-in user's follows, fetched with
 * `UserInfo.getUserId()`, in a vertical `RecyclerView` with load-more at the bottom.
 * `onCreateView` builds the views, wires the adapter and load-more, then requests page 1.
 * `refresh` and `checkContentCanBePulledDown` override `BaseFragment` hooks. The first resets
 * `page` to 1 and refetches, and load-more fetches the current `page`. Only a non-empty response
 * advances `page`, and page 1 replaces the adapter's data while later pages append.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.base.BaseFragment;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.common.widget.LoadMoreRecycleViewContainer;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.ui.me.adapter.FriendsArticleAdapter;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

public class FriendsFragment extends BaseFragment {


	private RecyclerView mRecyclerView;
	LoadMoreRecycleViewContainer loadMoreListViewContainer;

	FriendsArticleAdapter articleAdapter;

	int page = 1;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates with no parent, so the root's layout params from the XML are not applied.
		View view = inflater.inflate(R.layout.fragment_friends, null);

		mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_friends);
		loadMoreListViewContainer = (LoadMoreRecycleViewContainer) view.findViewById(R.id.load_more);

		final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
		// The hosting activity must be a `BaseActivity`, or this cast fails.
		articleAdapter = new FriendsArticleAdapter((BaseActivity)getActivity());
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(articleAdapter);
		// Runs after `articleAdapter` is assigned, because `initPullToRefresh` hands that adapter
		// to the load-more container.
		initPullToRefresh();
		getFollowArticleList();

		return view;
	}


	private void initPullToRefresh() {

		LoadMoreDefaultFooter loadMoreFooterView = new LoadMoreDefaultFooter(getActivity());
		loadMoreFooterView.setVisibility(View.GONE);

		loadMoreListViewContainer.setCubeRecyclerViewAdapter(articleAdapter);
		loadMoreListViewContainer.setLoadMoreUIHandler(loadMoreFooterView);
		loadMoreListViewContainer.setLoadMoreView(loadMoreFooterView);
		loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				getFollowArticleList();
			}
		});
	}

	@Override
	protected View inflaterContentView(LayoutInflater inflater, ViewGroup container,
									   Bundle savedInstanceState) {
		// Returns null because this class overrides `onCreateView` without calling super and
		// builds its view there.
		return null;
	}



	@Override
	public void refresh() {
		page = 1;
		getFollowArticleList();
	}

	@Override
	public boolean checkContentCanBePulledDown() {
		// Allows a pull only when the `RecyclerView` cannot scroll further up, i.e. it sits at its
		// first item.
		return !PtrDefaultHandler.canChildScrollUp(mRecyclerView);
	}

	final void getFollowArticleList() {

		RetrofitUtil.applySchedulers(
				DataController.getNetworkService().getFollowArticleList(UserInfo.getUserId(), page),
				this
		).subscribe(
				new RetrofitUtil.CustomSubscriber<List<ArticleInfo>>() {
					@Override
					public void onResponse(List<ArticleInfo> response) {
						refreshComplete();
						if (response == null || response.isEmpty()) {

							// An empty first page clears old rows. An empty later page keeps what
							// is shown.
							if (page == 1) {
								articleAdapter.clear();
							}

							// Reports an empty result with no more pages, so load-more stays idle
							// until `refresh` resets `page`.
							loadMoreListViewContainer.loadMoreFinish(true, false);
						} else {

							if (page == 1) {
								articleAdapter.setDataSet(response);
							} else {
								articleAdapter.addAll(response);
							}
							loadMoreListViewContainer.loadMoreFinish(false, true);
							// For example, after page 1 returns items, `page` is 2 and the next
							// load-more appends page 2.
							page++;
						}
					}

					@Override
					public void onFailure(int code, String message) {
						refreshComplete();
						showMiddleToast(message);
						// `page` stays put, so the next load-more retries the page that failed.
						loadMoreListViewContainer.loadMoreFinish(true, true);
					}
				}
		);
	}

}
