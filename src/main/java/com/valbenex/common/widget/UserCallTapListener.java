package com.valbenex.common.widget;

import android.view.View;

class UserCallTapListener implements View.OnClickListener {
    final HorizonUserView userView;

    UserCallTapListener(HorizonUserView paramHorizonUserView) {
        this.userView = paramHorizonUserView;
    }

    /**
     * Same behaviour as UserCallClickListener: runs clickAction when set, else does nothing.
     */
    public void onClick(View paramView) {
        if (this.userView.clickAction != null)
            this.userView.clickAction.call();
    }
}
