package com.valbenex;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valbenex.common.AppConstants;
import com.valbenex.common.BasicApplication;
import com.valbenex.common.Config;
import com.valbenex.common.prefs.SharedPreferenceStore;
import com.valbenex.lovebird.data.CookieHelper;
import com.valbenex.lovebird.data.model.UserInfo;
import com.umeng.message.PushAgent;

/**
 * The application: keeps the global config and login flag, the session cookies, and registers UMeng
 * push with its register callback and notification click handler.
 */
public class BaseApplication extends BasicApplication {

    /**
     * Used until the server's config (configGlobal) has been received once.
     */
    private static final int DEFAULT_MAX_BIRD = 5;

    private static BaseApplication instance;

    /**
     * The global config: preloaded from SharedPreferenceStore "config", else the default; replaced
     * by ConfigSubscriber when the server sends a new one. Never null.
     */
    public static Config config = defaultConfig();

    /**
     * 是否已登录（UserInfo.saveUser / logout 维护）
     */
    public static boolean isLoggedIn;

    /**
     * 网络会话 Cookie；退出登录时 reset()。
     */
    public static CookieHelper helper = new CookieHelper();

    /**
     * Number of resumed activities (BaseActivity.onResume / onPause); above 0 while a screen of
     * the app is in front.
     */
    private static int activeCount;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        isLoggedIn = UserInfo.isLogin();
        config = loadConfig();

        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificationClickHandler(new NotificationClickHandler(this));
        pushAgent.register(new PushRegisterCallback(this));
    }

    public static synchronized void setActive() {
        activeCount++;
    }

    public static synchronized void setInactive() {
        if (activeCount > 0) {
            activeCount--;
        }
    }

    private static Config loadConfig() {
        String json = SharedPreferenceStore.getInstance().getString(AppConstants.CONFIG_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            Config stored = new Gson().fromJson(json, Config.class);
            if (stored != null) {
                return stored;
            }
        }
        return defaultConfig();
    }

    private static Config defaultConfig() {
        Config defaults = new Config();
        defaults.maxBird = DEFAULT_MAX_BIRD;
        return defaults;
    }
}
