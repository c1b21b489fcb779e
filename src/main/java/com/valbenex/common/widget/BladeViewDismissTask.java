/*
 * Closes the blade view's tip popup when posted after a touch ends; if no popup was ever created,
 * it does nothing.
 */
package com.valbenex.common.widget;

class BladeViewDismissTask implements Runnable {
    final BladeView bladeView;

    BladeViewDismissTask(BladeView bladeView) {
        this.bladeView = bladeView;
    }

    @Override
    public void run() {
        if (bladeView.tipPopup != null) {
            bladeView.tipPopup.dismiss();
        }
    }
}
