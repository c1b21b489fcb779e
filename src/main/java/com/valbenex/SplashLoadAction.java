package com.valbenex;

class SplashLoadAction implements rx.c.b {

    final SplashActivity activity;

    SplashLoadAction(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.loadLaunchAd();
    }
}
