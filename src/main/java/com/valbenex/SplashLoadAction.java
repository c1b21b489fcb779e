/*
 * Rx action that starts the launch-ad request on the splash screen.
 */
package com.valbenex;

class SplashLoadAction implements rx.functions.Action0 {

    final SplashActivity activity;

    SplashLoadAction(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.loadLaunchAd();
    }
}
