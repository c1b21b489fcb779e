/*
 * Runs the HorizonUserView's clickAction on each tap, checking for null at click time, exactly as
 * UserCallClickListener does.
 */
package com.valbenex.common.widget;

import android.view.View;

class UserCallTapListener implements View.OnClickListener {
    final HorizonUserView userView;

    UserCallTapListener(HorizonUserView userView) {
        this.userView = userView;
    }

    public void onClick(View v) {
        if (this.userView.clickAction != null)
            this.userView.clickAction.call();
    }
}
