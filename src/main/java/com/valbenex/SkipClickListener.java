/*
 * Skip button handler that leaves the splash at once; the countdown is stopped later in onDestroy.
 */
package com.valbenex;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

    final SplashActivity activity;

    SkipClickListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goToMain();
    }
}
