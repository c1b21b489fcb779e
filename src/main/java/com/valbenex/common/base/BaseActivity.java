/*
 * Serves as the common base for screens. onCreate installs a NavigationBarView as the real window
 * content, so a subclass's setContentView fills that view's content area instead of replacing it.
 * Each lifecycle callback pushes the matching ActivityEvent into a BehaviorSubject, and the
 * RxLifecycle transformers read that subject to end subscriptions. The activity registers with the
 * default EventBus in onCreate and unregisters in onDestroy, and it answers a reload event by
 * calling the overridable errorReload. The other members wrap the root view's title bar and
 * loading states, build dialogs and custom toasts, tune the status bar for each platform level,
 * start the version check and pass permission results to PermissionRequest.
 */
package com.valbenex.common.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.CheckResult;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.valbenex.BaseApplication;
import com.valbenex.common.permission.PermissionRequest;
import com.valbenex.common.util.DownloadConfig;
import com.valbenex.common.widget.CustomDialog;
import com.valbenex.common.widget.NavigationBarView;
import com.valbenex.ids.MessageEvent;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.ssqp.lobby.R;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class BaseActivity extends AppCompatActivity implements ActivityLifecycleProvider {

    /**
     * 进度条
     */
    private ProgressDialog mProgressDialog;
    /**
     * Holds the most recent toast built by showToast; each call replaces it with a new instance.
     */
    private Toast toast;

    public static final String INTENT_FROM = "from";
    protected String mFrom;

    /**
     * 根视图
     */
    public NavigationBarView mRootView;

    /**
     * A BehaviorSubject replays the latest event to new subscribers, so a transformer created
     * after onStart still sees that the activity is started.
     */
    private final rx.subjects.BehaviorSubject<ActivityEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    @Override
    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        // Exposes the subject as a plain Observable, so outside code can observe events but cannot
        // emit them.
        return lifecycleSubject.asObservable();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> Observable.Transformer<T, T> bindUntilEvent(@NonNull ActivityEvent event) {
        // The bound stream completes as soon as this activity's subject emits the given event.
        return com.trello.rxlifecycle.RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        // The ending event is picked from the latest one. For example, a stream bound after RESUME
        // ends at PAUSE, and one bound after CREATE ends at DESTROY.
        return com.trello.rxlifecycle.RxLifecycle.bindActivity(lifecycleSubject);
    }

    public <T extends View> T getView(int id) {
        // This is an unchecked cast, so the caller's type T must match the view that is found, or
        // a ClassCastException is thrown where the result is assigned. An unknown id gives null.
        return (T) findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A subclass must call super.onCreate before its own setContentView, because
        // setContentView writes into mRootView, which is built only in this method.
        super.onCreate(savedInstanceState);
        // Orientation comes from the overridable isPortrait hook, which returns portrait unless a
        // subclass changes it.
        setRequestedOrientation(isPortrait() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        /**
         * 初始化跟视图
         */
        initRootView();

        /**
         * 发送生命周期事件
         */
        lifecycleSubject.onNext(ActivityEvent.CREATE);

        /**
         * 默认的进度条
         */
        mProgressDialog = new ProgressDialog(this);
        // The default dialog is indeterminate, and back presses or outside taps cannot cancel it.
        // onDestroy dismisses it and drops the reference.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);

        /**
         * 注册
         */
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // needStatusDark is passed as StatusBarLightMode's light-mode flag. On M and later, true
        // gives dark status bar icons over the status_bar color.
        StatusBarLightMode(this, needStatusDark());
        // Reports an app start to the push library each time any subclass is created.
        PushAgent.getInstance(this).onAppStart();
    }


    /**
     * @param activity 需要设置的activity
     * @return 1:MIUI 2:Flyme 3:android5.0及以上
     */
    public int StatusBarLightMode(Activity activity, boolean isLightMode) {
        // Returns 3 on Lollipop and later after setting the window flags directly. On KitKat it
        // tries the two reflection helpers in order and returns 1 or 2 for the first that
        // succeeds. It returns 0 when both fail or when the level is below KitKat.
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                // The translucent flags are cleared because setStatusBarColor has no effect while
                // FLAG_TRANSLUCENT_STATUS is set.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (isLightMode) {
                        // On M and later, the light-status-bar flag gives dark icons. The two
                        // layout flags in both branches let content draw under the status bar.
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        window.setStatusBarColor(getResources().getColor(R.color.status_bar));
                    } else {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        window.setStatusBarColor(Color.TRANSPARENT);
                    }
                } else {
                    // Below M the icon color flag does not exist, so light mode gets a fixed
                    // translucent bar color instead. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required
                    // for setStatusBarColor to apply.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    if (isLightMode) {
                        window.setStatusBarColor(Color.parseColor("#40000000"));
                    } else {
                        window.setStatusBarColor(Color.TRANSPARENT);
                    }
                }
                return 3;
            }
            // Reached only on KitKat, because Lollipop and later returned above.
            if (MIUISetStatusBarLightMode(activity.getWindow(), isLightMode)) {
                result = 1;
            } else if (FlymeSetStatusBarLightMode(activity.getWindow(), isLightMode)) {
                result = 2;
            }
        }
        return result;
    }

    /**
     * Only toggles the icon-color flag, and only on M and later. The status bar color is left
     * untouched, and below M nothing happens.
     */
    public void setStatusDarkMode(boolean isLightMode) {
        Window window = this.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isLightMode) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        // Reads a hidden static bit and a hidden per-window flags field by reflection, then sets
        // or clears that bit. A null window returns false, and so does any reflection failure,
        // such as the fields not existing on the device.
        boolean result = true;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The static bit is read with a null receiver, while the flags value is read from
                // this window's own attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes is needed so the window re-applies the changed parameters.
                window.setAttributes(lp);
            } catch (Exception e) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }


    /**
     * 设置状态栏字体图标为深色（MIUI）
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        // Looks up a hidden layout-params class and a setExtraFlags method by reflection. A
        // missing class, field or method throws, and any exception makes the result false.
        boolean result = true;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // Both calls pass the same flag as the second argument; only the first
                    // argument differs between setting and clearing.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * On Lollipop and later, makes the status bar transparent and lays content out beneath it.
     * Older levels are left unchanged.
     */
    protected void hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 设置页面内容布局
     */
    @Override
    public void setContentView(@LayoutRes int layoutId) {
        // Puts the layout inside the root view's content area instead of replacing the window
        // content. It also hides the title bar, so a subclass that wants a title must call
        // showTitleBar after this.
        mRootView.setContentLayout(layoutId);
        mRootView.hideTitleBar();
    }

    /**
     * 初始化根视图
     */
    private void initRootView() {
        mRootView = new NavigationBarView(this);
        // The navigation root becomes the window content once, in onCreate; all later content goes
        // inside it.
        super.setContentView(mRootView);
        showBackImg();
    }

    /**
     * 收到重新加载事件时调用，子类可重写
     */
    public void errorReload() {

    }

    /**
     * 返回按钮处理
     */
    public void showBackImg() {
        // The back control calls onBackPressed through BackClickListener, so a subclass that
        // overrides onBackPressed also changes what this control does.
        mRootView.setBackClickListener(new BackClickListener(this));
    }

    /**
     * 父类设置根视图，子类获取根视图，并且使用
     */
    protected NavigationBarView getRootView() {
        return mRootView;
    }

    public void hideTitleBar() {
        // setContentView also hides the title bar, so calls to show and hide it must come after
        // the content is set.
        mRootView.hideTitleBar();
    }

    public void showTitleBar() {
        mRootView.showTitleBar();
    }

    /**
     * 设置标题
     */
    public void setActivityTitle(String title) {
        mRootView.setTitle(title);
    }

    public void setActivityTitle(int resId) {
        // Resolves the string resource and passes it to the String overload. An invalid id throws
        // Resources.NotFoundException.
        setActivityTitle(getResources().getString(resId));
    }

    /**
     * 设置右侧文字
     */
    public void setRightTxt(String text, View.OnClickListener listener) {
        mRootView.setActionText(text, listener);
    }
    public void setRightTxt(String text, View.OnClickListener listener, Integer textColor) {
        mRootView.setActionText(text, listener, textColor);
    }

    public void setRightImg(int resId, View.OnClickListener listener) {
        mRootView.setActionImage(resId, listener);
    }
    protected void checkNewVersion() {
        // Copies each shared post parameter from RetrofitUtil.commonPosts into the request. When
        // that map is null, the request is sent without them.
        HttpParams params = new HttpParams();
        if (RetrofitUtil.commonPosts != null) {
            for (String key : RetrofitUtil.commonPosts.keySet()) {
                params.put(key, RetrofitUtil.commonPosts.get(key));
            }
        }
        // Posts to the version endpoint under RetrofitUtil.BASE_URL. VersionRequestListener,
        // CancelListener and VersionDialogListener each receive this activity, and the download
        // path comes from DownloadConfig.apkPath.
        AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setRequestUrl(RetrofitUtil.BASE_URL + "home/index.php?cmd=version")
                .setRequestParams(params)
                .setRequestMethod(HttpRequestMethod.POST)
                .request(new VersionRequestListener(this)).setOnCancelListener(new CancelListener(this))
                .setCustomVersionDialogListener(new VersionDialogListener(this))
                .setDownloadAPKPath(DownloadConfig.apkPath)
                .executeMission(this);

    }

    /**
     * 显示正在加载
     */
    public void showLoadView() {
        // The load views and load dialogs are all drawn by the root view, and each show method has
        // a matching hide method.
        mRootView.showLoading();
    }

    public void showLoadView(String msg) {
        mRootView.showLoadingWithText(msg);
    }

    public void hideLoadView() {
        mRootView.hideLoading();
    }

    public void showLoadDialog() {
        mRootView.showProgress();
    }

    public void showLoadDialog(String msg) {
        mRootView.showProgressWithText(msg);
    }

    public void hideLoadDialog() {
        mRootView.hideProgress();
    }
    public void showDialog(String msg) {
        // Each dialog method does nothing while the activity is finishing, so a callback that
        // arrives during shutdown shows no dialog.
        if (!isFinishing()) {
            new CustomDialog.Builder()
                    .create(this)
                    .setMessage(msg)
                    .show();
        }
    }

    public void showDialog(String title, String msg) {
        if (!isFinishing()) {
            new CustomDialog.Builder()
                    .create(this)
                    .setTitle(title)
                    .setMessage(msg, Gravity.CENTER)
                    .show();
        }
    }

    public void showDialog(String title, String msg, View.OnClickListener positiveClick) {
        // Passes a null negative listener down the overload chain.
        showDialog(title, msg, positiveClick, null);
    }

    public void showDialog(String title, String msg, View.OnClickListener positiveClick, View.OnClickListener negativeClick) {
        // Supplies default labels meaning confirm and cancel.
        showDialog(title, msg, positiveClick, negativeClick, "确定", "取消");
    }

    /**
     * The overload chain above ends here. This is the only overload that adds a negative button,
     * and its dialog is always cancelable.
     */
    public void showDialog(String title, String msg, View.OnClickListener positiveClick, View.OnClickListener negativeClick, String positive, String negative) {
        if (!isFinishing()) {
            new CustomDialog.Builder()
                    .create(this)
                    .setTitle(title)
                    .setMessage(msg, Gravity.CENTER)
                    .setNegativeButton(negative, negativeClick)
                    .setPositiveButton(positive, positiveClick)
                    .setCancelable(true)
                    .show();
        }
    }

    /**
     * The title argument is shown as the message and the dialog title is cleared. position is
     * passed as the message gravity.
     */
    public void showDialog(String title, int position, View.OnClickListener positiveClick, String positive, boolean cancel) {
        if (!isFinishing()) {
            new CustomDialog.Builder()
                    .create(this)
                    .setTitle((String) null)
                    .setCancelable(cancel)
                    .setMessage(title, position)
                    .setPositiveButton(positive, positiveClick)
                    .show();
        }
    }

    /**
     * Same as the overload above, with the message gravity fixed to Gravity.CENTER.
     */
    public void showDialog(String title, View.OnClickListener positiveClick, String positive, boolean cancel) {
        if (!isFinishing()) {
            new CustomDialog.Builder()
                    .create(this)
                    .setTitle((String) null)
                    .setCancelable(cancel)
                    .setMessage(title, Gravity.CENTER)
                    .setPositiveButton(positive, positiveClick)
                    .show();
        }
    }

    /**
     * Takes styled text for the message; otherwise the same as the String form above.
     */
    public void showDialog(Spanned title, View.OnClickListener positiveClick, String positive, boolean cancel) {
        if (!isFinishing()) {
            new CustomDialog.Builder()
                    .create(this)
                    .setTitle((String) null)
                    .setCancelable(cancel)
                    .setMessage(title, Gravity.CENTER)
                    .setPositiveButton(positive, positiveClick)
                    .show();
        }
    }

    public Toast showToast(String msg) {
        return showToast(msg, Gravity.CENTER);
    }

    /**
     * Each call inflates a fresh view and creates a new Toast on the application context, then
     * replaces the stored reference.
     */
    protected Toast showToast(String msg, int gravity) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_toast, null);
        // The cast requires the root of view_toast to be a TextView; any other root throws a
        // ClassCastException.
        TextView textView = (TextView) view;
        textView.setText(msg);
        toast = new Toast(getApplicationContext());
        // Gravity.CENTER (17) passes this check and is applied. A value of 0, which is
        // Gravity.NO_GRAVITY, keeps the platform's default position. Every caller in this class
        // passes Gravity.CENTER.
        if (gravity > 0) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        return toast;
    }

    protected Toast showToast(int msgId) {
        // A resource id of 0 shows nothing and returns null, so callers must allow a null result.
        return msgId != 0 ? showToast(getString(msgId)) : null;
    }

    public Toast showBottomToast(String msg) {
        // Routes to showToast(String), which centers the toast.
        return showToast(msg);
    }

    protected Toast showBottomToast(int msgId) {
        return showToast(msgId);
    }

    public Toast showMiddleToast(int msgId) {
        // The id is not checked for 0 here, unlike in showToast(int), so getString throws for an
        // id of 0.
        return showToast(getString(msgId), Gravity.CENTER);
    }

    public Toast showMiddleToast(String msg) {
        return showToast(msg, Gravity.CENTER);
    }

    public void finishActivity(boolean anim) {
        // Calls super.finish directly, because calling this.finish would loop back into
        // finishActivity.
        super.finish();
    }

    @Override
    public void finish() {
        // Every finish call goes through finishActivity, so overriding that method in a subclass
        // affects all finishes.
        finishActivity(true);
    }

    @CallSuper
    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        // BaseApplication.setActive here and setInactive in onPause bracket the time this activity
        // is resumed.
        BaseApplication.setActive();
    }

    @CallSuper
    @Override
    protected void onPause() {
        // 关闭软键盘
        if (getCurrentFocus() != null) {
            // Closes the keyboard before the activity pauses. Any exception from the input method
            // service is ignored so that pausing continues.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);
            } catch (Exception e) {
            }
        }
        // PAUSE, STOP and DESTROY are emitted before super, while START and RESUME are emitted
        // after it, so bound streams end before the platform tears the activity down.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        BaseApplication.setInactive();
        super.onPause();
    }

    @CallSuper
    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        if (mProgressDialog != null) {
            // The dialog is dismissed and dropped before DESTROY is emitted. The unregister call
            // matches the register in onCreate; without it, the default bus would keep a reference
            // to the destroyed activity and keep delivering events to it.
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }


    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        // No thread mode is given, so this runs on the thread that posted the event. Only code 101
        // leads to errorReload; other codes are ignored.
        switch (messageEvent.code) {
            // 101: 重新加载
            case 101:
                errorReload();
                break;
        }
    }
    public void startActivity(Class<?> destinationClass) {
        // Builds an explicit intent with no extras and no flags.
        Intent intent = new Intent();
        intent.setClass(this, destinationClass);
        startActivity(intent);
    }

    /**
     * 是否需要状态栏设置黑色字体
     */
    protected boolean needStatusDark() {
        // Returns true by default; onCreate passes the value to StatusBarLightMode as the
        // light-mode flag.
        return true;
    }

    protected boolean isPortrait() {
        // Read once in onCreate, so its value fixes the orientation for that creation of the
        // activity.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every result is passed to PermissionRequest first, which ignores codes with no pending
        // request, and then super handles it as usual.
        PermissionRequest.dispatchResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
