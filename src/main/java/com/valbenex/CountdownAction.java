/*
 * Drives the splash countdown: each interval tick updates the skip label, and the third tick
 * cancels the timer and opens the main screen.
 */
package com.valbenex;

class CountdownAction implements rx.functions.Action1 {

    final SplashActivity activity;

    CountdownAction(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object aLong) {
        onTick((Long) aLong);
    }

    // Ticks start at 0, so the countdown ends after three seconds
    public void onTick(Long tick) {
        tick = tick + 1L;
        // Example: emissions 0, 1, 2 become 1, 2, 3; the first two show 2 and 1, and the third
        // leaves.
        if (tick >= 3L) {
            activity.subscription.unsubscribe();
            activity.subscription = null;
            activity.goToMain();
        } else {
            activity.skipTV.setText(String.format("跳过 %d", 3L - tick));
        }
    }
}
