package com.valbenex.common.widget;

import android.view.View;
import android.widget.TextView;

import com.valbenex.lovebird.data.model.common.CommonUserInfo;

class FollowClickListener implements View.OnClickListener {
    final InterestedUserView userView;
    final TextView followView;
    final CommonUserInfo userInfo;

    FollowClickListener(InterestedUserView paramInterestedUserView, TextView paramTextView, CommonUserInfo paramCommonUserInfo) {
        this.userView = paramInterestedUserView;
        this.followView = paramTextView;
        this.userInfo = paramCommonUserInfo;
    }

    /**
     * Delegates to toggleFollow with the label and user captured at creation; this listener keeps
     * no state of its own.
     */
    public void onClick(View paramView) {
        this.userView.toggleFollow(this.followView, this.userInfo);
    }
}
