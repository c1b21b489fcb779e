package com.valbenex.common.widget;

import android.view.View;

import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;

class UserProfileClickListener implements View.OnClickListener {
    final InterestedUserView userView;
    final CommonUserInfo userInfo;

    UserProfileClickListener(InterestedUserView paramInterestedUserView, CommonUserInfo paramCommonUserInfo) {
        this.userView = paramInterestedUserView;
        this.userInfo = paramCommonUserInfo;
    }

    /**
     * The uid is read when clicked, so later changes to the captured user info's uid are picked
     * up.
     */
    public void onClick(View paramView) {
        CommonUtils.jumpToUser(this.userView.getContext(), this.userInfo.uid);
    }
}
