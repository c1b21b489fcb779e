/*
 * Drives the app's account screens end to end against the stub backend: password login from the
 * profile tab, third-party login with phone verification, registration by SMS code, password
 * recovery, and password change from the settings. Helpers type into fields the way a user would
 * and click buttons. They then run the main looper until a toast, a disabled button or a started
 * activity shows the app's answer. Results are also checked on the server side by logging in again
 * through the app's own network API. The third-party profile the app sees comes from a system
 * property, which is cleared after each test.
 */
package com.valbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.TextView;

import com.valbenex.common.util.PasswordHasher;
import com.valbenex.lovebird.R;
import com.valbenex.lovebird.data.DataController;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.LoginResponse;
import com.valbenex.lovebird.data.model.ThirdInfo;
import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.ui.SettingActivity;
import com.valbenex.lovebird.ui.me.ChangeLoginPasswordActivity;
import com.valbenex.lovebird.ui.me.LoginActivity;
import com.valbenex.lovebird.ui.me.PasswordManageActivity;
import com.valbenex.lovebird.ui.me.PhoneVerifyActivity;
import com.valbenex.lovebird.ui.me.RegisterActivity;
import com.valbenex.lovebird.ui.me.RetrievePasswordActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** Log in, third-party log in, register, reset and change the password. */
public class AccountTest extends AppTestCase {

    /** Clicks the 鸟窝 tab of the main screen (ShadowTabHost keeps the indicator on the spec only). */
    private static void tapProfileTab(MainActivity main) {
        // Looks up the tab spec by its tag through the host's shadow and clicks that spec's
        // indicator view. Idling then lets the tab change and any activity it starts be recorded.
        FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        ShadowTabHost.ShadowTabSpec tab = Shadow.extract(shadowOf(host).getSpecByTag("鸟窝"));
        tab.getIndicatorAsView().performClick();
        idle();
    }

    /** Taps into the field (it takes the focus) and types. */
    private static void type(Activity a, int id, String text) {
        // Focus is set both on the view and in the activity's shadow, so the activity reports this
        // field as focused when the app asks for the current focus.
        EditText field = (EditText) a.findViewById(id);
        field.requestFocus();
        shadowOf(a).setCurrentFocus(field);
        field.setText(text);
    }

    /** Types account and password and clicks 登录; returns once the server's answer is shown. */
    private static void login(final LoginActivity login, String account, String password) {
        // The toast record is reset first, so the wait below ends on the answer to this click and
        // not on a toast from an earlier step.
        ShadowToast.reset();
        type(login, R.id.edt_phone, account);
        type(login, R.id.edt_pwd, password);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
    }

    /** The server's answer to a login through the app's own API (password as the app transforms it). */
    private static RetrofitUtil.Respond<LoginResponse> serverLogin(String account, String password) {
        // The password goes through the same hashing the app applies before sending. The call
        // blocks for the first emitted response, so the test reads the server's own code and
        // message.
        return DataController.getNetworkService().login(account, PasswordHasher.hashPassword(password)).toBlocking().first();
    }

    /** The SMS code the stand-in last sent to the phone (its debug endpoint). */
    private static String smsCode(String phone) {
        // Reads the whole response body as one string and takes the first run of digits in a
        // "code" field. For example, a body containing "code":"123456" yields 123456.
        try (InputStream in = new URL(server.baseUrl() + "debug/sms?phone=" + phone).openStream()) {
            Matcher m = Pattern.compile("\"code\":\"(\\d+)\"").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            assertTrue("no SMS code sent to " + phone, m.find());
            return m.group(1);
        } catch (java.io.IOException e) {
            // An I/O failure fails the test as an assertion error and is not reported as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Clicks the view and returns the screen it opens, built. */
    private static Activity tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        return next(a);
    }

    /** Clicks a submit button and waits for the toast that answers it. */
    private static void submit(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
    }

    /** Types the phone, taps 获取验证码 and waits until the countdown runs; returns the code sent. */
    private static String requestCode(final Activity a, int phoneId, String phone, final int codeButtonId) {
        type(a, phoneId, phone);
        a.findViewById(codeButtonId).performClick();
        // The code button turns disabled when the countdown begins. Only then is the SMS code read
        // from the server, so it belongs to this request.
        waitUntil(() -> !a.findViewById(codeButtonId).isEnabled());
        return smsCode(phone);
    }

    @After
    public void noThirdPartyProfile() {
        // The profile property is cleared so a later test does not take the third-party path with
        // an old identity.
        System.clearProperty("stub.umeng.profile");
    }

    @Test
    public void loginFromTheProfileTabThenTheProfileOpens() {
        final MainActivity main = start(MainActivity.class, null);
        tapProfileTab(main);
        LoginActivity login = (LoginActivity) next(main);
        // The wrong password comes first; the same screen is then reused for the seeded phone and
        // password, which log in as user 10001.
        login(login, "birder", "wrong");
        assertEquals("账号或密码错误", toastText());
        assertTrue(!UserInfo.isLogin());
        login(login, "13800000000", "123456");
        assertEquals("登录成功", toastText());
        assertTrue(login.isFinishing());
        assertEquals("10001", UserInfo.getUserId());
        // A second tap on the tab, now logged in, shows the profile with the seeded nickname and
        // no longer opens login.
        tapProfileTab(main);
        waitUntil(() -> screenText(main.getWindow().getDecorView()).contains("林间观鸟人"));
    }

    @Test
    public void weChatIdentityNotYetBoundVerifiesAPhoneThenLogsInDirectly() {
        // The property sets the third-party profile the app receives, here with a unionid. The
        // first attempt is refused as not yet bound and leads to phone verification.
        System.setProperty("stub.umeng.profile", "name=微信鸟友;openid=wx_new_openid;iconurl=http://127.0.0.1/x.png;unionid=wx_new_union");
        LoginActivity login = start(LoginActivity.class, null);
        submit(login, R.id.login_wx);
        assertEquals("该第三方账号尚未绑定手机号，请先验证手机号", toastText());
        PhoneVerifyActivity verify = (PhoneVerifyActivity) next(login);
        String code = requestCode(verify, R.id.edt_register_phone, "13900000046", R.id.tv_get_register_verify_code);
        type(verify, R.id.edt_register_verify_code, code);
        submit(verify, R.id.btn_register);
        assertEquals("注册成功", toastText());
        assertTrue(next(verify) instanceof MainActivity);
        assertTrue(UserInfo.isLogin());

        // After logout the same identity is bound, so the second third-party login succeeds at
        // once and closes the login screen.
        UserInfo.logout();
        LoginActivity again = start(LoginActivity.class, null);
        submit(again, R.id.login_wx);
        assertEquals("登录成功", toastText());
        assertTrue(UserInfo.isLogin() && again.isFinishing());

        UserInfo.logout();
        // A different third-party profile without a unionid; the verification screen receives it
        // in the "extras" extra, with type 3 and the profile's openid.
        System.setProperty("stub.umeng.profile", "name=QQ鸟友;openid=qq_new_openid;iconurl=http://127.0.0.1/q.png");
        LoginActivity qq = start(LoginActivity.class, null);
        submit(qq, R.id.login_qq);
        assertEquals("该第三方账号尚未绑定手机号，请先验证手机号", toastText());
        ThirdInfo info = (ThirdInfo) next(qq).getIntent().getSerializableExtra("extras");
        assertEquals(3, info.type);
        assertEquals("qq_new_openid", info.openid);
    }

    @Test
    public void registerWithPhoneAndSmsCode() {
        LoginActivity login = start(LoginActivity.class, null);
        final RegisterActivity register = (RegisterActivity) tap(login, R.id.tv_register);
        final TextView codeButton = (TextView) register.findViewById(R.id.tv_get_register_verify_code);
        String code = requestCode(register, R.id.edt_register_phone, "13900000047", R.id.tv_get_register_verify_code);
        // The countdown text starts at 60. After ten seconds of main-looper time it reads 50, so
        // each second lowers it by one.
        assertEquals("60秒后重新获取", codeButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("50秒后重新获取", codeButton.getText().toString());
        type(register, R.id.edt_nick_name, "新鸟友");
        type(register, R.id.edt_register_pwd, "abc12345");
        // Chooses a code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000. The first submit must therefore be refused.
        type(register, R.id.edt_register_verify_code, code.equals("000000") ? "111111" : "000000");
        submit(register, R.id.btn_register);
        assertEquals("验证码错误或已失效", toastText());
        assertTrue(!UserInfo.isLogin());
        type(register, R.id.edt_register_verify_code, code);
        submit(register, R.id.btn_register);
        assertEquals("注册成功", toastText());
        assertTrue(next(register) instanceof MainActivity);
        // Logging in on the server with the new account and password returns code 0, the same code
        // the other successful server logins in these tests check.
        assertEquals(0, serverLogin("13900000047", "abc12345").code);
    }

    @Test
    public void resetAForgottenPasswordBySms() {
        LoginActivity login = start(LoginActivity.class, null);
        RetrievePasswordActivity retrieve = (RetrievePasswordActivity) tap(login, R.id.tv_forget_pwd);
        String code = requestCode(retrieve, R.id.edt_retrieve_password_phone, "13800000000", R.id.tv_get_retrieve_password_verify_code);
        type(retrieve, R.id.edt_retrieve_password_verify_code, code);
        type(retrieve, R.id.edt_retrieve_password_pwd, "newpass1");
        type(retrieve, R.id.edt_retrieve_password_pwd_confirm, "newpass1");
        submit(retrieve, R.id.btn_retrieve_password_next);
        assertEquals("密码找回成功，请重新登录", toastText());
        assertTrue(retrieve.isFinishing());
        // After the reset, the old password of birder is refused with the same message the login
        // screen shows, and the new one is accepted.
        assertEquals("账号或密码错误", serverLogin("birder", "123456").msg);
        assertEquals(0, serverLogin("birder", "newpass1").code);
    }

    /** Logged in as birder: 鸟窝 → 设置 → 密码管理 → 修改登录密码. */
    private static ChangeLoginPasswordActivity openChangePassword() {
        // birder is logged in by saving the server's user info directly, so the test starts on the
        // profile tab without going through the login screen.
        UserInfo.saveUser(serverLogin("birder", "123456").data.userInfo);
        final MainActivity main = start(MainActivity.class, null);
        tapProfileTab(main);
        waitUntil(() -> screenText(main.getWindow().getDecorView()).contains("林间观鸟人"));
        Activity settings = tap(main, R.id.mine_setting);
        assertTrue(settings instanceof SettingActivity);
        Activity manage = tap(settings, R.id.setting_password_manage);
        assertTrue(manage instanceof PasswordManageActivity);
        return (ChangeLoginPasswordActivity) tap(manage, R.id.password_manage_login_password);
    }

    private static void fillChange(Activity a, String old, String nw, String confirm) {
        type(a, R.id.change_login_password_old_password_et, old);
        type(a, R.id.change_login_password_new_password_et, nw);
        type(a, R.id.change_login_password_new_password_confirm_et, confirm);
    }

    @Test
    public void changeThePasswordFromSettingsThenLogInAgain() {
        // the passwords go in the request's body, not in its URL
        final String[] method = new String[1];
        final StubServer.Handler[] real = new StubServer.Handler[1];
        // server.on returns the handler it replaces, which is kept in real[0]. The wrapper records
        // the request's method and then delegates, so the server still changes the password.
        // One-element arrays are used because the lambda can only capture effectively final
        // variables.
        real[0] = server.on("my/change_password", null, r -> {
            method[0] = r.method;
            return real[0].handle(r);
        });
        final ChangeLoginPasswordActivity change = openChangePassword();
        fillChange(change, "123456", "birds2024", "birds2024");
        TextView ok = (TextView) change.findViewById(R.id.change_login_password_ok_btn);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        // Success finishes the change screen; it then opens login with jump_main set, and the
        // local session is gone.
        waitUntil(() -> change.isFinishing());
        assertEquals("密码修改成功，请重新登录", toastText());
        assertTrue(!UserInfo.isLogin());
        Activity login = next(change);
        assertTrue(login instanceof LoginActivity && login.getIntent().getBooleanExtra("jump_main", false));
        assertEquals(0, serverLogin("birder", "birds2024").code);
        // The recorded method must be POST, which carries the passwords in the body.
        assertEquals("POST", method[0]);
    }

    @Test
    public void changingThePasswordWithAWrongOldOneIsRefused() {
        ChangeLoginPasswordActivity change = openChangePassword();
        // With a wrong old password the server's message is shown, and the user stays logged in on
        // the same screen.
        fillChange(change, "000000", "birds2024", "birds2024");
        submit(change, R.id.change_login_password_ok_btn);
        assertEquals("原密码错误", toastText());
        assertTrue(UserInfo.isLogin() && !change.isFinishing());
    }

    @Test
    public void formsSentBeforeAnythingIsTypedAskForTheMissingField() {
        // no field has the focus yet: 登录 asks for the account instead of failing on the keyboard
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edt_phone)).setText(""); // the last account may be filled in
        ShadowToast.reset();
        // No text is typed and no field is focused, so the click must be handled by the form's own
        // check.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入用户名/手机号", toastText());
        // 获取验证码 with no phone asks for one instead of sending the request
        RegisterActivity register = start(RegisterActivity.class, null);
        ShadowToast.reset();
        register.findViewById(R.id.tv_get_register_verify_code).performClick();
        assertEquals("请输入手机号", toastText());
        // With no dialog shown and the button still enabled, no code request was sent and no
        // countdown started.
        assertTrue(ShadowDialog.getLatestDialog() == null && register.findViewById(R.id.tv_get_register_verify_code).isEnabled());
    }

    @Test
    public void registeringAPhoneThatHasAnAccountIsRefusedWhenAskingForTheCode() {
        final RegisterActivity register = start(RegisterActivity.class, null);
        type(register, R.id.edt_register_phone, "13800000000");
        register.findViewById(R.id.tv_get_register_verify_code).performClick();
        // The refusal appears in a dialog, not in a toast, so the test waits for a dialog and
        // reads its text.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该手机号已注册，请直接登录"));
        // The button stays enabled, so no countdown began for an already registered phone.
        assertTrue(register.findViewById(R.id.tv_get_register_verify_code).isEnabled());
    }
}
