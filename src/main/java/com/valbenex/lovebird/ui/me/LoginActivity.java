/*
 * Login screen that signs a user in either with a phone or user name plus password, or through a
 * third-party platform authorization. Password login sends the trimmed account and a
 * PasswordHasher hash to the login service. Platform login runs getPlatformInfo, then
 * authListener.onComplete, then checkUser and its service call. Both success paths save the user,
 * post EventMessage(101) and set RESULT_OK, then open MainActivity or go back depending on the
 * jump_main extra read in onCreate; the last successful password-login phone is kept in
 * preferences and prefilled next time.
 */
package com.valbenex.lovebird.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valbenex.MainActivity;
import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.prefs.SharedPreferenceStore;
import com.valbenex.common.util.ArticleEditorUtil;
import com.valbenex.common.util.CommonUtils;
import com.valbenex.common.util.PasswordHasher;
import com.valbenex.ids.EventMessage;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.LoginResponse;
import com.valbenex.lovebird.data.model.ThirdInfo;
import com.valbenex.lovebird.data.model.UserInfo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.edt_pwd) EditText pwdEdt;
    @Bind(R.id.edt_phone) EditText phoneEdt;
    @Bind(R.id.login_top_ll) LinearLayout topLL;
    @Bind(R.id.login_password_switch) ImageView passwordSwitch;
    @Bind(R.id.login_weibo) ImageView weiboBtn;
    @Bind(R.id.login_wx) ImageView wxBtn;
    @Bind(R.id.login_qq) ImageView qqBtn;
    @Bind(R.id.login_protocol) TextView protocolTV;
    /**
     * Read by initView and written only by the password-login success path; renaming it loses the
     * stored account.
     */
    final String USER_ACCOUNT_KEY = "last_login_user";
    /**
     * Copied from the "jump_main" intent extra in onCreate; when true, a successful login replaces
     * this screen with MainActivity instead of returning to the caller.
     */
    boolean jump_main = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must come before initView, which sets listeners on the bound fields and would hit null
        // fields otherwise.
        ButterKnife.bind(this);
        initView();
        // API 23 and up gets a fully transparent status bar, while API 21–22 gets #40000000, black
        // at alpha 0x40 out of 0xFF (about 25%).
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(Color.parseColor("#40000000"));
        }
        // Pads the top layout by the status bar height on the same API 21+ versions whose status
        // bar colour is changed above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topLL.setPadding(0, CommonUtils.getStatusBarHeight(this), 0, 0);
        }
        // The protocol string resource holds HTML markup, so it goes through Html.fromHtml instead
        // of being set as plain text.
        protocolTV.setText(Html.fromHtml(getString(R.string.login_protocol)));

        jump_main = getIntent().getBooleanExtra("jump_main", false);
    }

    private void initView(){
        // These four views are looked up directly rather than bound, and every click on this
        // screen is routed to onClick.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        passwordSwitch.setOnClickListener(this);
        wxBtn.setOnClickListener(this);
        weiboBtn.setOnClickListener(this);
        qqBtn.setOnClickListener(this);
        protocolTV.setOnClickListener(this);

        // Prefills the account with the phone saved by the last successful password login, or an
        // empty string when none is stored.
        phoneEdt.setText(SharedPreferenceStore.getInstance().getString(USER_ACCOUNT_KEY,""));
    }

    @Override
    public void onClick(View v) {
        // The three platform buttons start the same flow with different SHARE_MEDIA values and
        // share authListener, whose onComplete continues into checkUser.
        switch (v.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.login_password_switch:
                updatePasswordStatus();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, RetrievePasswordActivity.class));
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.login_protocol:
                ArticleEditorUtil.openUrl(this, "http://docs.example/protocol.html");
                break;
            case R.id.login_wx:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.login_qq:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.login_weibo:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
        }
    }

    /**
     * Flips the selected state, then shows plain text when selected and masked text otherwise.
     * Moving the selection to the text length puts the cursor back at the end after the switch.
     */
    private void updatePasswordStatus(){
        passwordSwitch.setSelected(!passwordSwitch.isSelected());
        if(passwordSwitch.isSelected()){
            pwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            pwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        pwdEdt.setSelection(pwdEdt.length());
    }

    /**
     * 登录
     */
    private void login(){
        // getCurrentFocus can return null, in which case no keyboard is hidden and validation
        // still proceeds.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focused = getCurrentFocus();
        if (focused != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }

        final String password = pwdEdt.getText().toString().trim();
        final String phone = phoneEdt.getText().toString().trim();

        // Both values are trimmed first, so whitespace-only input counts as empty; phone is
        // checked before password, so only one toast shows.
        if(TextUtils.isEmpty(phone)){
            showToast("请输入用户名/手机号");
        } else if(TextUtils.isEmpty(password)){
            showToast("请输入登录密码");
        }
        else {
            showLoadDialog("登录中...");
            // The service receives PasswordHasher's hash of the trimmed password, not the typed
            // text.
            RetrofitUtil.applySchedulers(DataController.getNetworkService().login(phone,
                    PasswordHasher.hashPassword(password))).subscribe(new RetrofitUtil
                    .CustomSubscriber<LoginResponse>() {
                @Override
                public void onResponse(LoginResponse data) {
                    hideLoadDialog();
                    // A null body dismisses the dialog but leaves the user on this screen without
                    // any message.
                    if (data != null){
                        showToast(data.showMessage);
                        UserInfo.saveUser(data.userInfo);
                        // commit persists the phone immediately so initView can prefill it on the
                        // next visit.
                        SharedPreferenceStore.getInstance().putString(USER_ACCOUNT_KEY, phone);
                        SharedPreferenceStore.getInstance().commit();
                        EventBus.getDefault().post(new EventMessage(101));
                        // setResult is called before finish or onBackPressed so the caller
                        // receives RESULT_OK.
                        setResult(RESULT_OK);
                        if(jump_main) {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }else{
                            onBackPressed();
                        }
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

    /**
     * Checks a platform account with the server by openid, type and unionid; a null info sends
     * nothing. Unlike login, success shows a fixed toast and does not store the account in
     * preferences.
     */
    final void checkUser(final ThirdInfo info){
        if (info != null){
            showLoadDialog();
            RetrofitUtil.applySchedulers(DataController.getNetworkService().checkUser(info.openid, info.type,
                    info.unionid)).subscribe(new RetrofitUtil.CustomSubscriber<LoginResponse>() {
                @Override
                public void onResponse(LoginResponse data) {
                    hideLoadDialog();
                    if (data != null){
                        showToast("登录成功");
                        UserInfo.saveUser(data.userInfo);
                        EventBus.getDefault().post(new EventMessage(101));
                        setResult(RESULT_OK);
                        if(jump_main) {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }else{
                            onBackPressed();
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    hideLoadDialog();
                    // Failure code 1000 opens PhoneVerifyActivity with info as the serializable
                    // "extras" extra, where the user registers with a phone and SMS code. The
                    // server message is toasted on every failure.
                    if (code == 1000) {
                        startActivity(new Intent(LoginActivity.this, PhoneVerifyActivity.class).putExtra
                                ("extras", info));
                    }
                    showToast(msg);
                }
            });
        }
    }

    /**
     * Used by all three platform buttons; onComplete turns the returned map into a ThirdInfo and
     * hands it to checkUser.
     */
    private UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //授权成功的回调
            ThirdInfo info = new ThirdInfo();
            // A null or empty map sends no request, so the screen stays as it is without any
            // message.
            if (data != null && !data.isEmpty()){
                info.nickName = data.get("name");
                info.openid = data.get("openid");
                info.tpHead = data.get("iconurl");
                info.type = CommonUtils.getSharePlatformCode(platform);
                info.unionid = data.get("unionid");
                // For SHARE_MEDIA.SINA the "uid" entry overwrites openid, so checkUser and
                // PhoneVerifyActivity get uid as the openid for that platform.
                if (platform == SHARE_MEDIA.SINA){
                    info.openid = data.get("uid");
                }

                checkUser(info);
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            //授权失败的回调
            showToast("授权失败");
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            //授权取消的回调
            showToast("授权取消");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance tied to this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Every back path, including a successful login with jump_main false, ends with the still
        // / out_to_bottom transition.
        overridePendingTransition(R.anim.still, R.anim.out_to_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands each activity result to UMShareAPI, through which an authorization started with
        // getPlatformInfo reports back before authListener is called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
