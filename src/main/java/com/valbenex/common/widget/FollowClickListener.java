/*
 * Click handler that forwards a tap on a follow button to its owning InterestedUserView's
 * toggleFollow, passing along the button and the user record it was bound with.
 */
package com.valbenex.common.widget;

import android.view.View;
import android.widget.TextView;

import com.valbenex.lovebird.data.model.common.CommonUserInfo;

class FollowClickListener implements View.OnClickListener {
    final InterestedUserView userView;
    final TextView followView;
    final CommonUserInfo userInfo;

    FollowClickListener(InterestedUserView userView, TextView followView, CommonUserInfo userInfo) {
        this.userView = userView;
        this.followView = followView;
        this.userInfo = userInfo;
    }

    public void onClick(View v) {
        this.userView.toggleFollow(this.followView, this.userInfo);
    }
}
