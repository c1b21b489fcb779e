/*
 * Runs as an RxJava Action0 once the permission request succeeds, and starts NearByActivity from
 * the BaseActivity it was given.
 */
package com.valbenex.common.util;

import android.content.Intent;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.lovebird.ui.NearByActivity;

import rx.functions.Action0;

/**
 * Storage permission granted for the "附近" tile: opens the nearby map.
 */
class PermissionGrantedListener implements Action0 {

    final BaseActivity activity;

    PermissionGrantedListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        // The grant can arrive after the activity has begun finishing, and in that case no screen
        // is started.
        if (!activity.isFinishing()) {
            activity.startActivity(new Intent(activity, NearByActivity.class));
        }
    }
}
