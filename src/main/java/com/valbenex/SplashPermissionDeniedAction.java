/*
 * Permission-denied callback for the splash: the list of denied permissions is ignored and the
 * launch ad loads anyway.
 */
package com.valbenex;

import java.util.List;

class SplashPermissionDeniedAction implements rx.functions.Action1 {

    final SplashActivity activity;

    SplashPermissionDeniedAction(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object strings) {
        onPermissionsDenied((List) strings);
    }

    public void onPermissionsDenied(final List<String> deniedPermissions) {
        activity.loadLaunchAd();
    }
}
