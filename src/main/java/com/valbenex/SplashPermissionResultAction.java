/*
 * Permission-result callback for the splash: the granted and denied lists are both ignored, and
 * the launch ad loads whatever the outcome.
 */
package com.valbenex;

import java.util.List;

class SplashPermissionResultAction implements rx.functions.Action2 {

    final SplashActivity activity;

    SplashPermissionResultAction(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object strings, Object strings2) {
        onPermissionsResult((List) strings, (List) strings2);
    }

    public void onPermissionsResult(final List<String> grantedPermissions, final List<String> deniedPermissions) {
        activity.loadLaunchAd();
    }
}
