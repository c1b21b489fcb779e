/*
 * Shows a paged list of the users that the user named by the "extra_uid" extra follows, with
 * pull-to-refresh on top and load-more at the bottom. `onCreate` binds views, builds the adapter
 * and both handlers, then requests the first page. Refresh and load-more both go through
 * `getFollowList`, which reads the shared `page` counter. A refresh resets `page` to 1, and only a
 * non-empty response advances it. Tapping a row's follow action sends a follow request for that
 * user and flips the row's follow state once the request succeeds.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.widget.LoadMoreDefaultFooter;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.common.FanInfo;
import com.valbenex.lovebird.ui.me.adapter.FollowAdapter;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class FollowListActivity extends BaseActivity {

	@Bind(R.id.follow_list)
	ListView listView;

	FollowAdapter followAdapter;
	@Bind(R.id.pull_to_refresh)
	PtrClassicFrameLayout ptrFrameLayout;
	@Bind(R.id.load_more)
	LoadMoreListViewContainer loadMoreListViewContainer;

	/**
	 * Comes from the intent and is sent unchanged with every page request. It is null when the
	 * extra is absent.
	 */
	private String uid;

	/**
	 * The next page to request. Page 1 replaces the list's contents, and higher pages extend it.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow_list);
		// Must follow `setContentView` so the bound views exist. It must also run before
		// `initView` and `initPullToRefresh`, which dereference them.
		ButterKnife.bind(this);
		setActivityTitle("关注");

		uid = getIntent().getStringExtra("extra_uid");

		initView();
		initPullToRefresh();

		getFollowList();
	}

	private void initView() {

		followAdapter = new FollowAdapter(this);
		listView.setAdapter(followAdapter);
		followAdapter.setFollowListener(new FollowAdapter.OnFollowActionClickListener() {
			@Override
			public void onClick(FanInfo followInfo) {
				follow(followInfo);
			}
		});
	}

	private void initPullToRefresh() {
		ptrFrameLayout.setLastUpdateTimeRelateObject(this);
		ptrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Resetting to 1 makes the response replace the whole list instead of adding to
				// it.
				page = 1;
				getFollowList();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Tests the list itself rather than the content argument, so a pull starts a
				// refresh only when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
			}
		});

		LoadMoreDefaultFooter loadMoreFooterView = new LoadMoreDefaultFooter(this);
		loadMoreFooterView.setVisibility(View.GONE);
		loadMoreListViewContainer.setLoadMoreUIHandler(loadMoreFooterView);
		loadMoreListViewContainer.setLoadMoreView(loadMoreFooterView);
		loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				// Does not touch `page`, so it requests the page after the last one that returned
				// items.
				getFollowList();
			}
		});
	}

	final void getFollowList()  {
		RetrofitUtil.applySchedulers(
				DataController.getNetworkService().getFollowList(uid, page),
				this
		).subscribe(
				new RetrofitUtil.CustomSubscriber<List<FanInfo>>() {
					@Override
					public void onResponse(List<FanInfo> response) {
						// Runs for every reply, whether a pull or a load-more started the request.
						ptrFrameLayout.refreshComplete();
						if (response == null || response.isEmpty()) {
							if (page == 1) {
								followAdapter.setDatas(new ArrayList<FanInfo>(), true);
							}
							// Marks the result as empty with no more pages, so load-more stops
							// until a refresh resets `page`.
							loadMoreListViewContainer.loadMoreFinish(true, false);
						} else {

							// Passes true as the second argument only for page 1, matching the
							// empty branch, which passes true with a fresh empty list.
							followAdapter.setDatas(response, page == 1);
							loadMoreListViewContainer.loadMoreFinish(false, true);
							// Advances only here, after items arrived. For example, once page 1
							// returns rows, `page` becomes 2 and the next load-more asks for page
							// 2.
							page++;
						}
					}

					@Override
					public void onFailure(int code, String message) {
						showMiddleToast(message);
						ptrFrameLayout.refreshComplete();
						// Leaves `page` unchanged and reports that more may exist, so the next
						// load-more retries the same page.
						loadMoreListViewContainer.loadMoreFinish(true, true);
					}
				}
		);
	}

	final void follow(final FanInfo fanInfo)  {
		RetrofitUtil.applySchedulers(
				DataController.getNetworkService().follow(fanInfo.uid)
		).subscribe(
				new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {

					@Override
					public void onResponse(List<HintInfo> response) {

						// Shows the first hint's message only when the list has an entry and that
						// message is non-empty.
						if (response != null && !response.isEmpty() && !TextUtils.isEmpty(response
								.get(0).showMessage)) {
							showToast(response.get(0).showMessage);
						}

						// Maps 1 to 0 and 0 to 1. This runs on any successful reply, including an
						// empty one, and only after the server answered.
						fanInfo.isFollow = 1 - fanInfo.isFollow;
						followAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(int code, String message) {
						showToast(message);
					}
				}
		);

	}

	@Override
	public void errorReload() {
		super.errorReload();
	}
}
