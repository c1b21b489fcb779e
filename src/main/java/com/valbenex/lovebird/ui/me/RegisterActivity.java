/*
 * Registers a new account from a phone number, password, nickname and SMS verification code. The
 * code button requests an SMS and starts a 60-second countdown that keeps the button disabled. The
 * register button validates the fields and sends them, with the password passed through
 * EncryptUtil.encrypt. On success it stores the returned user, posts an EventBus event, opens
 * MainActivity and finishes. All clickable views share one onClick dispatcher, and the countdown
 * is cancelled when leaving via back.
 */
package com.valbenex.lovebird.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.MainActivity;
import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.util.ArticleEditorUtil;
import com.valbenex.common.util.CountDownTimerHelper;
import com.valbenex.common.util.EncryptUtil;
import com.valbenex.ids.MessageEvent;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.LoginResponse;
import com.valbenex.lovebird.data.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.login_protocol)
    TextView protocolTV;
    @Bind(R.id.btn_register)
    TextView registerBtn;
    @Bind(R.id.edt_register_phone)
    EditText phoneEdt;
    @Bind(R.id.edt_register_pwd)
    EditText pwdEdt;
    @Bind(R.id.edt_register_verify_code)
    EditText verifyEdt;
    @Bind(R.id.edt_nick_name)
    EditText nickNameEdt;
    @Bind(R.id.tv_get_register_verify_code)
    TextView verifyTv;

    /**
     * Created in initData during onCreate, so onBackPressed and the captcha callbacks rely on
     * onCreate having run.
     */
    CountDownTimerHelper countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setActivityTitle("注册");
        ButterKnife.bind(this);
        // The protocol string resource is parsed as HTML so its markup is shown formatted.
        protocolTV.setText(Html.fromHtml(getString(R.string.login_protocol)));
        initListener();
        initData();
    }

    private void initListener() {
        verifyTv.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        protocolTV.setOnClickListener(this);
    }

    private void initData() {
        // Runs for 60 seconds in total with a one-second tick.
        countDownTimer = new CountDownTimerHelper(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The isFinishing guards keep the timer callbacks from updating views once the
                // activity is closing, since the timer can keep running past that point.
                if (!isFinishing()) {
                    verifyTv.setEnabled(false);
                    // Shows whole seconds left; for example, 42,300 ms remaining shows 42 because
                    // of integer division.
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

    private void getCaptcha() {
        // The phone number is only trimmed and checked for emptiness before being sent.
        String phone = phoneEdt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        RetrofitUtil.applySchedulers(DataController.getNetworkService().sendSms(phone, 1)).subscribe(new RetrofitUtil.CustomSubscriber<Object>() {
            @Override
            public void onResponse(Object data) {
                // Cancels any running countdown before starting a fresh one from the full minute.
                countDownTimer.cancel();
                countDownTimer.start();
            }

            @Override
            public void onFailure(int status, String msg) {
                showDialog(msg);
                // On failure the server's message is shown in a dialog and any running countdown
                // is stopped.
                countDownTimer.cancel();
            }
        });
    }

    private void register() {
        // The soft keyboard is hidden only when some view has focus, because hiding it needs that
        // view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = getCurrentFocus();
        if (focused != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0); //强制隐藏键盘
        }
        String phone = phoneEdt.getText().toString().trim();
        String verifyCode = verifyEdt.getText().toString().trim();
        String pwd = pwdEdt.getText().toString().trim();
        String nickName = nickNameEdt.getText().toString().trim();
        // The checks run in this order and stop at the first failure, so each tap shows at most
        // one toast. The trimmed password needs at least 6 characters, so a 5-character password
        // is rejected.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
        } else if (pwd.length() < 6) {
            showToast("密码长度需大于6位");
        } else if (TextUtils.isEmpty(nickName)) {
            showToast("请输入昵称");
        } else if (TextUtils.isEmpty(verifyCode)) {
            showToast("请输入验证码");
        } else {
            showLoadDialog("注册中...");
            // The five trailing nulls fill register parameters that this form does not collect.
            RetrofitUtil.applySchedulers(DataController.getNetworkService().register(phone, EncryptUtil.encrypt(pwd), nickName,
                    verifyCode, null, null, null, null, null)).subscribe(new RetrofitUtil.CustomSubscriber<LoginResponse>() {
                @Override
                public void onResponse(LoginResponse response) {
                    hideLoadDialog();
                    // A null response only hides the loading dialog and leaves the user on this
                    // screen.
                    if (response != null) {
                        showToast(response.showMessage);
                        //保存登录信息，并发通知
                        UserInfo.saveUser(response.userInfo);
                        // The event is posted after the user is saved. MainActivity is then opened
                        // and this screen finishes, so back does not return to registration.
                        EventBus.getDefault().post(new MessageEvent(101));
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    }
                }

                @Override
                public void onFailure(int status, String msg) {
                    hideLoadDialog();
                    showToast(msg);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the back, captcha, register or protocol action.
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_get_register_verify_code:
                getCaptcha();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.login_protocol:
                // Opens the service terms page through ArticleEditorUtil.
                ArticleEditorUtil.openUrl(this, "http://terms.example/ynd.html");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the countdown before leaving so its callbacks stop firing; the overridden
        // transition then slides this screen out to the right.
        countDownTimer.cancel();
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
