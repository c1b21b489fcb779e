/*
 * Runs the HorizonUserView's clickAction when tapped. The field is read at click time and skipped
 * if null.
 */
package com.valbenex.common.widget;

import android.view.View;

class UserCallClickListener implements View.OnClickListener {
    final HorizonUserView userView;

    UserCallClickListener(HorizonUserView userView) {
        this.userView = userView;
    }

    public void onClick(View v) {
        if (this.userView.clickAction != null)
            this.userView.clickAction.call();
    }
}
