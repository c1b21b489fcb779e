/*
 * Lets the user type a message and send it to the user id passed in "extra_uid". The right-hand
 * "发送" button calls sendMessage, which rejects empty text and shows a loading dialog during the
 * request. On success it shows a toast and closes the screen one second later. On failure it hides
 * the dialog and shows the server message, leaving the text in place for another try.
 */
package com.valbenex.lovebird.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class SendMessageActivity extends BaseActivity {

    private String taid;

    @Bind(R.id.text_input_et)
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_input);
        ButterKnife.bind(this);
        setActivityTitle("写信");
        setRightTxt("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        Intent intent = getIntent();
        // getStringExtra gives null when the caller passed no "extra_uid", and that null is sent
        // along as the recipient.
        taid = intent.getStringExtra("extra_uid");
    }



    final void sendMessage() {
        String content = editText.getText().toString();
        // Only zero-length text is rejected; text made only of spaces is still sent.
        if (TextUtils.isEmpty(content)) {
            showToast("输入内容不能为空");
        } else {
            // The dialog is hidden in both callbacks, so each request path closes it exactly once.
            showLoadDialog();
            RetrofitUtil.applySchedulers(DataController.getNetworkService().sendMessage(content, taid), this)
                    .subscribe(new RetrofitUtil.CustomSubscriber<Object>() {
                        @Override
                        public void onResponse(Object o) {
                            hideLoadDialog();
                            showToast("发送成功");
                            //1秒后返回上一级界面
                            Observable.just(1).delay(1, TimeUnit.SECONDS).subscribe(new Action1<Integer>() {
                                @Override
                                public void call(Integer integer) {
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onFailure(int status, String msg) {
                            hideLoadDialog();
                            showToast(msg);
                        }
                    });
        }
    }
}
