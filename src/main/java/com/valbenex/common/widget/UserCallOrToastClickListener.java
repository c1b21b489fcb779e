/*
 * Click handler for one user in a HorizonUserView. If the view has a userClickAction, that action
 * receives the bound CommonUserInfo and the default jump is skipped. Otherwise
 * CommonUtils.jumpToUser is called with the separately stored uid.
 */
package com.valbenex.common.widget;

import android.view.View;

import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;

class UserCallOrToastClickListener implements View.OnClickListener {
    final HorizonUserView userView;
    final CommonUserInfo userInfo;
    final String uid;

    UserCallOrToastClickListener(HorizonUserView userView, CommonUserInfo userInfo, String uid) {
        this.userView = userView;
        this.userInfo = userInfo;
        this.uid = uid;
    }

    public void onClick(View v) {
        if (this.userView.userClickAction != null) {
            this.userView.userClickAction.call(this.userInfo);
            return;
        }

        CommonUtils.jumpToUser(this.userView.getContext(), this.uid);
    }
}
