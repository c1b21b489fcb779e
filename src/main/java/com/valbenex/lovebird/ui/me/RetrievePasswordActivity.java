/*
 * Lets a user reset a forgotten password by phone. One tap requests an SMS code and starts a
 * 60-second resend countdown, and another checks the form and sends the new password. onCreate
 * binds the views before it wires the clicks and builds the timer, and onClick sends each tap to
 * getCaptcha or next. The shared countDownTimer is started after a successful SMS request and
 * cancelled on back, so it must exist before either of those runs.
 */
package com.valbenex.lovebird.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.BaseCountDownTimer;
import com.valbenex.common.util.EncodeUtils;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;

public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 下一步
     */
    @Bind(R.id.btn_retrieve_password_next)
    TextView registerBtn;
    /**
     * 用户输入的手机号
     */
    @Bind(R.id.edt_retrieve_password_phone)
    EditText phoneEdt;
    /**
     * 用户输入的验证码
     */
    @Bind(R.id.edt_retrieve_password_verify_code)
    EditText verifyEdt;
    /**
     * 验证码文字
     */
    @Bind(R.id.tv_get_retrieve_password_verify_code)
    TextView verifyTv;
    /**
     * 用户输入的密码
     */
    @Bind(R.id.edt_retrieve_password_pwd)
    EditText pwdEdt;
    /**
     * 用户输入的确认密码
     */
    @Bind(R.id.edt_retrieve_password_pwd_confirm)
    EditText pwdConfirmEdt;

    /**
     * 倒计时
     */
    BaseCountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        setActivityTitle("找回密码");
        // Binding comes after setContentView because the fields are looked up in that layout, and
        // before initListener, which calls methods on them.
        ButterKnife.bind(this);
        initListener();
        initData();
    }

    private void initListener() {
        verifyTv.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
    }

    private void initData() {
        // Counts down 60 seconds in 1-second ticks. At 45000 ms left, the label shows 45 through
        // the verify_count_down format, and the link stays disabled until onFinish.
        countDownTimer = new BaseCountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The isFinishing guard in both callbacks keeps a timer that is still running from
                // touching the views of a closing activity.
                if (!isFinishing()) {
                    verifyTv.setEnabled(false);
                    verifyTv.setText(getString(R.string.verify_count_down, millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (!isFinishing()) {
                    verifyTv.setEnabled(true);
                    verifyTv.setText("获取验证码");
                }
            }
        };
    }

    /**
     * 获取验证码
     */
    private void getCaptcha() {

        final String phone = phoneEdt.getText().toString().trim();
        // An empty number shows a toast and sends no request.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else {
            RetrofitUtil.applySchedulers(DataController.getNetworkService().sendSms(phone, null))
                    .subscribe(new RetrofitUtil.CustomSubscriber<Object>() {
                        @Override
                        public void onResponse(Object obj) {
                            // Cancelling before starting restarts the countdown from the full 60
                            // seconds if one was already running.
                            countDownTimer.cancel();
                            countDownTimer.start();
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            showToast(msg);
                        }
                    });
        }
    }

    /**
     * 重设密码
     */
    private void next() {

        // Hides the soft keyboard from whichever view has focus. With no focused view there is no
        // window token to pass, so nothing is hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = getCurrentFocus();
        if (focused != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }

        final String phone = phoneEdt.getText().toString().trim();
        final String verifyCode = verifyEdt.getText().toString().trim();
        final String pwd = pwdEdt.getText().toString().trim();
        final String confirmPwd = pwdConfirmEdt.getText().toString().trim();
        // The checks run in this order and only the first failure is shown. Values are trimmed
        // first, so a password of 6 characters after trimming passes the length check and one of 5
        // does not.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (TextUtils.isEmpty(verifyCode)) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
        } else if (pwd.length() < 6) {
            showToast("密码长度需大于6位");
        } else if (TextUtils.isEmpty(confirmPwd)) {
            showToast("请再次输入密码");
        } else if (!pwd.equals(confirmPwd)) {
            showToast("两次输入的密码不一致，请重新输入");
        } else {
            showLoadDialog();
            // Both passwords are encoded with EncodeUtils before sending, while the phone and code
            // go as typed. The load dialog is hidden in both callbacks so it does not stay up
            // after a failure.
            RetrofitUtil.applySchedulers(DataController.getNetworkService()
                    .findPwd(phone, EncodeUtils.encode(pwd), EncodeUtils.encode(confirmPwd), verifyCode))
                    .subscribe(new RetrofitUtil.CustomSubscriber<Object>() {
                        @Override
                        public void onResponse(Object obj) {
                            hideLoadDialog();
                            showToast("密码找回成功，请重新登录");
                            // On success the screen closes so the user can log in again with the
                            // new password.
                            finish();
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            hideLoadDialog();
                            showToast(msg);
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_retrieve_password_verify_code: // 获取验证码
                getCaptcha();
                break;
            case R.id.btn_retrieve_password_next:   // 重设密码
                next();
                break;
            case R.id.img_back: // 返回
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the countdown so no tick or finish callback fires after leaving, then plays the
        // slide-out animation for the return.
        countDownTimer.cancel();
        super.onBackPressed();
        this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
