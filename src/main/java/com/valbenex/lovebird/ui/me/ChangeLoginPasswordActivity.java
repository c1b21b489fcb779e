/*
 * Lets the user replace the login password. The confirm button calls changePassword, which hides
 * the keyboard, checks the three inputs in a fixed order and, only when all of them pass, sends
 * the encoded old and new passwords to the network service. A successful change is followed by a
 * logout request. Once that succeeds, local user info is cleared, an event is posted on the
 * default EventBus and the login screen starts in a fresh task. Any failure shows the returned
 * message as a toast.
 */
package com.valbenex.lovebird.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.EncodeUtil;
import com.valbenex.ids.MessageEvent;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * ChangeLoginPasswordActivity.java
 * 修改登录密码
 */
public class ChangeLoginPasswordActivity extends BaseActivity {

    /**
     * The three fields are package-visible so the binder can assign them, and they are null again
     * after unbind.
     */
    @Bind(R.id.change_login_password_old_password_et)
    EditText mOldPasswordET;

    @Bind(R.id.change_login_password_new_password_et)
    EditText mNewPasswordET;

    @Bind(R.id.change_login_password_new_password_confirm_et)
    EditText mNewPasswordConfirmET;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_login_password);
        ButterKnife.bind(this);
        setActivityTitle("修改登录密码");
        // Touch-mode focusability lets requestFocus succeed on a touch screen, so typing starts in
        // the old-password field.
        mOldPasswordET.setFocusableInTouchMode(true);
        mOldPasswordET.requestFocus();
    }

    @OnClick(R.id.change_login_password_ok_btn)
    public void commit(View v) {
        changePassword();
    }

    private void changePassword() {

        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // getCurrentFocus can return null when no view holds focus, and hiding the keyboard needs
        // that view's window token.
        View focused = getCurrentFocus();
        if (focused != null) {
            imm.hideSoftInputFromWindow(focused
                            .getWindowToken(),
                    0);
        }

        String oldpassword = mOldPasswordET.getText().toString();
        String newpassword = mNewPasswordET.getText().toString();
        String newpassword_confirm = mNewPasswordConfirmET.getText().toString();

        // The checks stop at the first rule that fails and show one toast: with an old password of
        // abc and a new one of 12345, the length rule fails (5 < 6) before the confirmation field
        // is looked at.
        if (TextUtils.isEmpty(oldpassword)) {
            showMiddleToast("请输入原登录密码");
        } else if (TextUtils.isEmpty(newpassword)) {
            showMiddleToast("请输入新的登录密码");
        } else if (newpassword.length() < 6 || newpassword.length() > 16) {
            showMiddleToast("新密码必须为长度为6-16位数字、字母组合");
        } else if (TextUtils.isEmpty(newpassword_confirm)) {
            showMiddleToast("请再次输入新的登录密码");
        } else if (!newpassword.equals(newpassword_confirm)) {
            showMiddleToast("两次密码不一致,请重新输入");
        } else {
            // Both passwords pass through EncodeUtil.encode before they are sent, and the load
            // dialog shown after subscribing is hidden in both callbacks.
            RetrofitUtil.applySchedulers(DataController.getNetworkService().changeLoginPassword(EncodeUtil.encode(oldpassword),
                    EncodeUtil.encode(newpassword)), this).subscribe(new RetrofitUtil.CustomSubscriber<Object>() {

                @Override
                public void onResponse(Object o) {
                    hideLoadDialog();
                    showMiddleToast("密码修改成功，请重新登录");
                    // Logout is requested only after the change succeeds; if it fails, the message
                    // is shown and this screen stays open.
                    RetrofitUtil.applySchedulers(DataController.getNetworkService().logout()).subscribe(new RetrofitUtil.CustomSubscriber<Object>() {
                        @Override
                        public void onResponse(Object object) {
                            // Local user data is cleared before the login screen starts; NEW_TASK
                            // with CLEAR_TASK removes the existing activities from the task, and
                            // finish ends this one too.
                            UserInfo.logout();
                            EventBus.getDefault().post(new MessageEvent(103));
                            Intent intent = new Intent(ChangeLoginPasswordActivity.this,
                                    LoginActivity.class);
                            intent.putExtra("jump_main", true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            showMiddleToast(s);
                        }
                    });
                }

                @Override
                public void onFailure(int i, String s) {
                    hideLoadDialog();
                    showMiddleToast(s);
                }
            });
            showLoadDialog();
        }
    }

}
