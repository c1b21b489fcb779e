/*
 * Shows a chat with one other user, whose id and display name arrive as intent extras; without an
 * id the screen closes at once. On start it loads the history from the network service, reverses
 * it into ChatAdapter and scrolls to the last row. A successful send appends a locally built
 * ChatInfo instead of reloading the list. A global layout listener on the root view watches for
 * the soft keyboard and scrolls to the bottom when it opens; it is added in initView and removed
 * in onDestroy.
 */
package com.valbenex.lovebird.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.common.ChatInfo;
import com.valbenex.lovebird.ui.me.adapter.ChatAdapter;

import java.util.Collections;
import java.util.List;

public class ChatActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.list_view)
    ListView listView;

    ChatAdapter chatAdapter;

    private String taid;

    private String name;

    @Bind(R.id.chat_message_input)
    EditText messageInputET;

    @Bind(R.id.chat_message_send)
    TextView sendBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

        // Both extras are read before any setup. An empty or missing id ends the activity, so in
        // that case initView never runs and no data is requested.
        taid = getIntent().getStringExtra("extra_uid");
        name = getIntent().getStringExtra("extra_text");
        if(TextUtils.isEmpty(taid)){
            finish();
        }else {
            setActivityTitle(name);

            initView();
            initPullToRefresh();
            getMessages();
        }
    }

    private void initView(){
        chatAdapter = new ChatAdapter(this);
        listView.setAdapter(chatAdapter);

        sendBtn.setOnClickListener(this);


        // The two bar heights are read once here. keyboardLayoutListener uses their sum as the
        // threshold for deciding that the keyboard is open.
        statusBarHeight = CommonUtils.getStatusBarHeight(this);
        softButtonsBarHeight = CommonUtils.getNavigationBarHeight(this);

        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * Selects the last row by index count minus one, for example 19 for a 20-message list.
     */
    final void scrollToBottom(){
        listView.setSelection(chatAdapter.getCount()-1);
    }

    private void initPullToRefresh(){

    }

    /**
     * Holds the last keyboard state seen by keyboardLayoutListener, so scrolling happens only when
     * the keyboard changes from hidden to shown, not on every layout pass.
     */
    boolean isShowKeyBoard = false;
    int softButtonsBarHeight;
    int statusBarHeight;
    private void getMessages(){
        showLoadDialog();
        RetrofitUtil.applySchedulers(DataController.getNetworkService().getChatList(taid),this)
                .subscribe(new RetrofitUtil.CustomSubscriber<List<ChatInfo>>() {
                    @Override
                    public void onResponse(List<ChatInfo> chatInfos) {
                        hideLoadDialog();

                        // The list is reversed before display. For example, [c, b, a] shows a at
                        // the top and c at the bottom, where scrollToBottom lands. A null or empty
                        // list leaves the adapter unchanged.
                        if(chatInfos != null && !chatInfos.isEmpty()){
                            Collections.reverse(chatInfos);
                            chatAdapter.setDatas(chatInfos);
                            scrollToBottom();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        hideLoadDialog();
                        showMiddleToast(message);
                    }
                });
    }

    // Treats the keyboard as shown when the hidden part of the window exceeds the system bars' height.
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            mRootView.getWindowVisibleDisplayFrame(rect);
            // Invisible height is the root's full height minus the visible frame's height. For
            // example, a 2000 px root with a visible frame from 60 to 1200 gives 2000 − 1140 =
            // 860. That is above bars of 60 + 120 = 180, so the keyboard counts as shown.
            int mainInvisibleHeight = mRootView.getRootView().getHeight() - (rect.bottom - rect.top);
            // Only transitions change the state: shown becomes hidden at or below the threshold,
            // and hidden becomes shown (with a scroll) above it.
            if (isShowKeyBoard) {
                if (mainInvisibleHeight <= (statusBarHeight + softButtonsBarHeight)) {
                    isShowKeyBoard = false;
                }
            } else {
                if (mainInvisibleHeight > (statusBarHeight + softButtonsBarHeight)) {
                    isShowKeyBoard = true;
                    scrollToBottom();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.chat_message_send:
                sendMessage();
                break;
        }
    }

    private void sendMessage(){
        final String text = messageInputET.getText().toString();
        // Whitespace-only input is rejected here, but the text sent is the original, untrimmed
        // string.
        if(TextUtils.isEmpty(text.trim())){
            showToast("输入内容不能为空");
        }else {
            showLoadDialog();
            RetrofitUtil.applySchedulers(DataController.getNetworkService().sendMessage(text, taid),this)
                    .subscribe(new RetrofitUtil.CustomSubscriber<Object>() {
                        @Override
                        public void onResponse(Object o) {
                            hideLoadDialog();
                            // On success the input is cleared and the message is appended locally.
                            // Its dateline is in seconds by integer division, for example 123,456
                            // ms becomes 123.
                            messageInputET.setText(null);
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.content = text;
                            chatInfo.dateline = System.currentTimeMillis()/1000;
                            chatInfo.type = 1;

                            chatAdapter.addData(chatInfo);
                            scrollToBottom();
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            // On failure the typed text stays in the input, so the user can send
                            // it again.
                            hideLoadDialog();
                            showToast(message);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in initView before the base class tears the activity down.
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        super.onDestroy();
    }
}
