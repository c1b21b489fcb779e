// Stand-in for Umeng Share (com.umeng.socialize, not served by any registry): entry point for third-party login.
// No platform client exists here: getPlatformInfo answers with the profile given in the System property
// "stub.umeng.profile" ("name=..;openid=..;uid=..;iconurl=..;unionid=..") or, without it, reports onError;
// deleteOauth reports onComplete with no data. Callbacks arrive on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Drops every callback still waiting for delivery. */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** No platform app is ever started, so no result belongs to this API. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                String profile = System.getProperty("stub.umeng.profile");
                if (profile == null || profile.trim().isEmpty()) {
                    listener.onError(platform, ACTION_GET_PROFILE,
                            new UnsupportedOperationException("no " + platform + " client available"));
                    return;
                }
                Map<String, String> data = new HashMap<>();
                for (String pair : profile.split(";")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        data.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }
}
