/*
 * Application class with multidex support that keeps the application context in a static field and
 * passes it to AppInitializer at startup. isAppInBackground reads that field, so it may only be
 * called after initialize has run, either from onCreate or directly.
 */
package com.valbenex.common;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

import com.valbenex.common.util.AppInitializer;

import java.util.List;

/**
 * 存放基本的context信息等.
 */
public class BasicApplication extends MultiDexApplication {

    /**
     * Null until initialize runs, so getAppContext returns null before that.
     */
    private static Context appContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        initialize(getApplicationContext());
    }

    /**
     * Each call overwrites the stored context and calls the initializer again with it.
     */
    public static void initialize(Context context) {
        appContext = context;
        AppInitializer.getInstance().init(appContext);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns false as soon as this app's package is found in the foreground; returns true in
     * every other case, including when no foreground entry matches.
     */
    public static boolean isAppInBackground() {
        ActivityManager manager = (ActivityManager) appContext.getSystemService(ACTIVITY_SERVICE);
        // From Lollipop on, running processes are scanned; a process can host several packages, so
        // every name in pkgList of each foreground process is compared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> infoList = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info: infoList) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String pkName : info.pkgList) {
                        if (pkName.equals(appContext.getPackageName()))
                            return false;
                    }
                }
            }
        } else {
            // Before Lollipop, only the newest task is requested, and its top activity's package
            // decides; index 0 is read, so this branch relies on at least one task being returned.
            List<ActivityManager.RunningTaskInfo> taskInfoList = manager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo runningTaskInfo = taskInfoList.get(0);
            ComponentName componentName = runningTaskInfo.topActivity;
            String packageName = componentName.getPackageName();
            if (packageName.equals(appContext.getPackageName()))
                return false;
        }
        return true;
    }
}
