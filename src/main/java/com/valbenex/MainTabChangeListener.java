/*
 * Changes the status-bar color only when the tab tagged 鸟窝 is selected; other tabs change nothing,
 * so the last color set stays.
 */
package com.valbenex;

import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.widget.TabHost;

class MainTabChangeListener implements TabHost.OnTabChangeListener {

    final MainActivity activity;

    MainTabChangeListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String s) {
        final Window window = activity.getWindow();
        if ("鸟窝".equals(s)) {
            // Android M and later get a transparent bar, Lollipop up to M gets a fixed ARGB color,
            // and older versions are left alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.parseColor("#40000000"));
            }
        }
    }
}
