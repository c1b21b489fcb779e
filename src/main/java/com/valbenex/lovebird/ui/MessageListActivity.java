/*
 * Shows one category of messages in a pull-to-refresh list. onCreate reads an integer category
 * code from the launching intent and sets the screen title from it. It then binds the views,
 * attaches the adapter and the refresh handler, and makes the first request. Each later pull sends
 * the same request again. The adapter and the request both use the type field, so type must be set
 * before initView and getMessages run.
 */
package com.valbenex.lovebird.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.MessageInfo;
import com.valbenex.lovebird.ui.me.adapter.MessageAdapter;

import java.util.List;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MessageListActivity extends BaseActivity {

    @Bind(R.id.list_view)
    ListView listView;

    @Bind(R.id.pull_to_refresh)
    PtrClassicFrameLayout ptrFrameLayout;

    @Bind(R.id.load_more)
    LoadMoreListViewContainer loadMoreListViewContainer;

    MessageAdapter followAdapter;

    /**
     * The category code, one of 100, 200, 300, 400 or 500 as sent by NotificationActivity.
     */
    private int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        ButterKnife.bind(this);

        // If the intent has no "extra_type", type is 100, the first category.
        type = getIntent().getIntExtra("extra_type", 100);
        switch (type) {
            case 100:
                setActivityTitle("系统消息");
                break;
            case 200:
                setActivityTitle("评论");
                break;
            case 300:
                setActivityTitle("关注");
                break;
            case 400:
                setActivityTitle("赞");
                break;
            case 500:
                setActivityTitle("私信");
                break;
            // An unknown code leaves the title unchanged, but the code is still passed to the
            // adapter and to the request.
            default:
                break;
        }

        initView();
        initPullToRefresh();
        // Loads the list once on open, without waiting for a pull.
        getMessages();
    }

    private void initView() {
        followAdapter = new MessageAdapter(this, type);
        listView.setAdapter(followAdapter);
    }

    private void initPullToRefresh() {

        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrame) {
                getMessages();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrame, View view, View view2) {
                // Uses listView itself as the content to test, so a pull can start only when the
                // list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrame, listView, view2);
            }
        });


    }

    final void getMessages() {
        // The same request serves both the first load and every pull, so each response replaces
        // the whole adapter contents rather than appending to them.
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getMessages(type), this).subscribe(new RetrofitUtil.CustomSubscriber<List<MessageInfo>>() {

            @Override
            public void onResponse(List<MessageInfo> messageInfos) {
                // Closes the refresh header before the empty check, so the header does not stay
                // open when a response has no items.
                ptrFrameLayout.refreshComplete();
                // A null or empty response returns early and does not touch the adapter, so any
                // rows already shown stay on screen.
                if (messageInfos == null || messageInfos.isEmpty()) {
                    return;
                }

                followAdapter.setDatas(messageInfos);
            }

            @Override
            public void onFailure(int status, String message) {
                showMiddleToast(message);
                // Failure also closes the header, after the toast is shown.
                ptrFrameLayout.refreshComplete();
            }
        });
    }
}
