package com.valbenex.common.widget;

import android.view.View;

class UserCallClickListener implements View.OnClickListener {
    final HorizonUserView userView;

    UserCallClickListener(HorizonUserView paramHorizonUserView) {
        this.userView = paramHorizonUserView;
    }

    /**
     * Runs the user view's clickAction if one is set; otherwise the click is ignored.
     */
    public void onClick(View paramView) {
        if (this.userView.clickAction != null)
            this.userView.clickAction.call();
    }
}
