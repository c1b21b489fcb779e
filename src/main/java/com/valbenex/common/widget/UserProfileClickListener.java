/*
 * Click handler bound to one user in an InterestedUserView. A tap calls CommonUtils.jumpToUser
 * with the view's context and that user's uid.
 */
package com.valbenex.common.widget;

import android.view.View;

import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;

class UserProfileClickListener implements View.OnClickListener {
    final InterestedUserView userView;
    final CommonUserInfo userInfo;

    UserProfileClickListener(InterestedUserView userView, CommonUserInfo userInfo) {
        this.userView = userView;
        this.userInfo = userInfo;
    }

    public void onClick(View v) {
        CommonUtils.jumpToUser(this.userView.getContext(), this.userInfo.uid);
    }
}
