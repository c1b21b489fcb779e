/*
 * Screen that LoginActivity opens when checkUser fails with code 1000. It takes the ThirdInfo
 * passed as "extras", lets the user request an SMS code for a phone, and then registers the phone
 * and code together with the platform fields. A 60-second CountDownHelper is created in initData
 * and started only after the SMS request succeeds; it disables the code button and shows the
 * remaining seconds. A successful registration saves the user, posts EventMessage(101) and
 * replaces this screen with MainActivity.
 */
package com.valbenex.lovebird.ui.me;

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
import com.valbenex.common.util.CountDownHelper;
import com.valbenex.ids.EventMessage;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.LoginResponse;
import com.valbenex.lovebird.data.model.ThirdInfo;
import com.valbenex.lovebird.data.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class PhoneVerifyActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.edt_register_phone) EditText phoneEdt;
    @Bind(R.id.edt_register_verify_code) EditText verifyEdt;
    @Bind(R.id.tv_get_register_verify_code) TextView verifyTv;
    @Bind(R.id.login_protocol) TextView protocolTV;
    @Bind(R.id.btn_register) TextView registerBtn;
    /**
     * Created in initData only after the extras check passes; its onTick and onFinish drive
     * verifyTv's enabled state and text.
     */
    CountDownHelper countDownTimer;
    private ThirdInfo thirdInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verify);
        setActivityTitle("手机验证");
        ButterKnife.bind(this);
        // Same HTML protocol text as on the login screen, opening the same page on click.
        protocolTV.setText(Html.fromHtml(getString(R.string.login_protocol)));
        initListener();
        initData();
    }

    private void initListener(){
        verifyTv.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        protocolTV.setOnClickListener(this);
    }

    private void initData(){
        // Without a ThirdInfo the screen closes immediately and the timer is never built.
        thirdInfo = (ThirdInfo) getIntent().getSerializableExtra("extras");
        if (thirdInfo == null){
            finish();
            return;
        }

        // 60 000 ms in total with a tick every 1 000 ms; the label uses integer division, so 42
        // 700 ms left shows 42.
        countDownTimer = new CountDownHelper(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The isFinishing check keeps the callbacks from updating views of a screen that
                // is closing while the timer still runs.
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

    private void getCaptcha(){

        // The phone is sent trimmed; an empty one is asked for before anything is sent.
        String phone = phoneEdt.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            showToast("请输入手机号");
            return;
        }
        RetrofitUtil.applySchedulers(DataController.getNetworkService().sendSms(phone, 0)).subscribe(new
                RetrofitUtil.CustomSubscriber<Object>() {
            @Override
            public void onResponse(Object data) {
                // Cancelling first makes start always begin a fresh 60-second run; the countdown
                // starts only once the SMS request succeeds.
                countDownTimer.cancel();
                countDownTimer.start();
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure shows the message in a dialog rather than a toast and stops any
                // countdown in progress.
                showDialog(msg);
                countDownTimer.cancel();
            }
        });

    }

    private void register(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focused = getCurrentFocus();
        if (focused != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }


        // Same trimmed-empty checks as on the login screen, with the phone checked before the code
        // so only one toast shows.
        final String phone = phoneEdt.getText().toString().trim();
        String verifyCode = verifyEdt.getText().toString().trim();

        if(TextUtils.isEmpty(phone)){
            showToast("请输入手机号");
        } else if(TextUtils.isEmpty(verifyCode)){
            showToast("请输入验证码");
        }
        else {
            showLoadDialog();
            // Sends the phone and code along with all five ThirdInfo fields carried over from
            // LoginActivity.
            RetrofitUtil.applySchedulers(DataController.getNetworkService().register(phone, null, null,
                    verifyCode, thirdInfo.nickName, thirdInfo.openid, thirdInfo.tpHead, thirdInfo.type, thirdInfo.unionid)).subscribe(new
                    RetrofitUtil.CustomSubscriber<LoginResponse>() {
                @Override
                public void onResponse(LoginResponse data) {
                    hideLoadDialog();
                    if (data != null){
                        showToast(data.showMessage);
                        UserInfo.saveUser(data.userInfo);
                        EventBus.getDefault().post(new EventMessage(101));
                        // Always goes to MainActivity and finishes, whatever jump_main was on the
                        // login screen, so no result is set here.
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    hideLoadDialog();
                    showToast(msg);
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_protocol:
                ArticleEditorUtil.openUrl(this, "http://docs.example/protocol.html");
                break;
            case R.id.tv_get_register_verify_code:
                getCaptcha();
                break;
            case R.id.btn_register:
                register();
                break;
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the countdown before leaving; the back transition here is in_from_left /
        // out_to_right.
        countDownTimer.cancel();
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
