/*
 * Shows a paged list of a user's fans: pull-to-refresh reloads from the first page, and scrolling
 * to the end fetches the next one. Every request in getFanList uses the uid read from the
 * launching intent and the shared page counter. A refresh resets page to 1, and each non-empty
 * response advances it. Each row's follow action calls follow, which on success flips that fan's
 * isFollow and redraws the list.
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
import com.valbenex.lovebird.ui.me.adapter.FanAdapter;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

//粉丝列表
public class FanListActivity extends BaseActivity {
    @Bind(R.id.fan_list)
    ListView listView;

    @Bind(R.id.pull_to_refresh)
    PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.load_more)
    LoadMoreListViewContainer loadMoreListViewContainer;
    private String uid;
    FanAdapter fanAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_list);
        ButterKnife.bind(this);
        setActivityTitle("粉丝");
        // This is read before getFanList runs, since each request sends this uid.
        uid = getIntent().getStringExtra("extra_uid");
        initView();
        initPullToRefresh();
        getFanList();
    }

    private void initView(){
        fanAdapter = new FanAdapter(this);
        listView.setAdapter(fanAdapter);
        fanAdapter.setFollowListener(new FanAdapter.OnFanActionClickListener() {
            @Override
            public void onClick(FanInfo info) {
                follow(info);
            }
        });
    }

    private void initPullToRefresh() {
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                getFanList();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });

        final LoadMoreDefaultFooter footer = new LoadMoreDefaultFooter(this);
        // The footer starts hidden and serves as both the load-more view and its UI handler.
        footer.setVisibility(View.GONE);
        loadMoreListViewContainer.setLoadMoreUIHandler(footer);
        loadMoreListViewContainer.setLoadMoreView(footer);
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // This uses the current page, which the last successful response already advanced.
                getFanList();
            }
        });

    }

    /**
     * Next page to request, starting at 1.
     */
    int page = 1;

    final void getFanList() {
        RetrofitUtil
                .applySchedulers(DataController.getNetworkService().getFanList(uid, page), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<FanInfo>>() {
                    @Override
                    public void onResponse(List<FanInfo> body) {
                        // Ends any running refresh animation, whether this request came from a
                        // refresh or from a load-more.
                        ptrFrameLayout.refreshComplete();

                        // A null or empty page ends loading more. page is not advanced; an empty
                        // first page clears the rows shown before.
                        if (body == null || body.isEmpty()) {
                            if (page == 1) {
                                fanAdapter.clearData();
                            }
                            loadMoreListViewContainer.loadMoreFinish(true, false);
                            return;
                        }

                        // The second argument is true only for page 1. For example, page 1
                        // succeeds and page becomes 2; a scroll to the end fetches page 2 with
                        // false and page becomes 3; a pull resets page to 1 again.
                        fanAdapter.setDatas(body, page == 1);

                        // The flags tell the container that the result was not empty and that more
                        // may follow.
                        loadMoreListViewContainer.loadMoreFinish(false, true);
                        page++;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showMiddleToast(msg);
                        ptrFrameLayout.refreshComplete();
                        // Marks the result as empty but keeps loading more available; page was not
                        // advanced, so the next load-more asks for the same page.
                        loadMoreListViewContainer.loadMoreFinish(true, true);
                    }
                });
    }

    //关注粉丝
    final void follow(final FanInfo info) {
        RetrofitUtil
                .applySchedulers(DataController.getNetworkService().follow(info.uid))
                .subscribe(new RetrofitUtil.CustomSubscriber<List<HintInfo>>() {
                    @Override
                    public void onResponse(List<HintInfo> body) {
                        // Only the first hint's message is shown, and only when it is non-empty.
                        if (body != null && !body.isEmpty()) {
                            if (!TextUtils.isEmpty(body.get(0).showMessage)) {
                                showToast(body.get(0).showMessage);
                            }
                        }
                        // Flips isFollow between 0 and 1 (1 - 0 = 1, 1 - 1 = 0);
                        // notifyDataSetChanged then redraws the rows with the new state.
                        info.isFollow = 1 - info.isFollow;
                        fanAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure isFollow is left unchanged.
                        showToast(msg);
                    }
                });
    }


    @Override
    public void errorReload() {
        super.errorReload();
    }
}
