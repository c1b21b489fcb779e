/*
 * Lists drafts with pull-to-refresh and lets each row be published or deleted. Views are bound by
 * ButterKnife after setContentView. The adapter's publish and delete callbacks route to
 * publishArticle and delBirdArticle. Each shows a loading dialog, calls the network service with
 * the draft's tid and, on success, removes that draft from the adapter without reloading the list.
 * The list is fetched on create, on each pull and when a message event whose what is 106 arrives.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.ids.MessageEvent;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.common.DraftInfo;
import com.valbenex.lovebird.ui.me.adapter.DraftAdapter;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 草稿箱
 */
public class DraftListActivity extends BaseActivity {

    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.pull_to_refresh)
    PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.load_more)
    LoadMoreListViewContainer loadMoreListViewContainer;

    DraftAdapter draftAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_list);
        setActivityTitle("草稿箱");

        // Binding needs the content view set above, and initView and initPullToRefresh both use
        // the bound fields, so this order is required.
        ButterKnife.bind(this);

        initView();
        initPullToRefresh();

        // The first load is requested directly, not through the pull-to-refresh animation.
        getDraftList();
    }

    private void initView() {
        draftAdapter = new DraftAdapter(this);
        listView.setAdapter(draftAdapter);

        draftAdapter.setOnPublishClickListener(new DraftAdapter.OnPublishClickListener() {
            @Override
            public void onPublishClick(DraftInfo draftInfo) {
                publishArticle(draftInfo);
            }
        });

        draftAdapter.setOnDeleteListener(new DraftAdapter.OnDeleteListener() {
            @Override
            public void onDelete(DraftInfo draftInfo) {
                delBirdArticle(draftInfo);
            }
        });
    }

    private void initPullToRefresh() {
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getDraftList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the ListView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
    }

    final void getDraftList() {
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getDraftList("zhanwei"), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<DraftInfo>>() {
                    @Override
                    public void onResponse(List<DraftInfo> result) {
                        ptrFrameLayout.refreshComplete();
                        // Any non-null result replaces the adapter data, an empty one included. null
                        // leaves the current rows as they are.
                        if (result != null) {
                            draftAdapter.setDatas(result);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        showMiddleToast(errMsg);
                        ptrFrameLayout.refreshComplete();
                    }
                });
    }

    final void publishArticle(final DraftInfo draftInfo) {
        showLoadDialog();
        RetrofitUtil.applySchedulers(DataController.getNetworkService().saveBirdArticle(draftInfo.tid, 1))
                .subscribe(new RetrofitUtil.CustomSubscriber<HintInfo>() {
                    @Override
                    public void onResponse(HintInfo result) {
                        hideLoadDialog();
                        // A server message is shown only when the response carries a non-empty
                        // one.
                        if (result != null && !TextUtils.isEmpty(result.showMessage)) {
                            showToast(result.showMessage);
                        }

                        // The row is removed even when the response is null, because onResponse
                        // counts as success.
                        draftAdapter.removeData(draftInfo);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        hideLoadDialog();
                        // On failure the draft stays in the list so it can be tried again.
                        showToast(errMsg);
                    }
                });
    }

    final void delBirdArticle(final DraftInfo draftInfo) {
        showLoadDialog();
        RetrofitUtil.applySchedulers(DataController.getNetworkService().delBirdArticle(draftInfo.tid), this)
                .subscribe(new RetrofitUtil.CustomSubscriber<Object>() {
                    @Override
                    public void onResponse(Object result) {
                        hideLoadDialog();
                        showToast("删除成功");

                        // Removes only this row locally instead of fetching the whole list again.
                        draftAdapter.removeData(draftInfo);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        hideLoadDialog();
                        showMiddleToast(errMsg);
                    }
                });
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        switch (event.what) {
            // Only an event with what 106 reloads the list; every other event is handled by the
            // superclass alone.
            case 106:
                getDraftList();
                break;
        }
    }
}
