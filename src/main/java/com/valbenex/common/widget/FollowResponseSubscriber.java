/*
 * Receives the result of a follow or unfollow request made for an InterestedUserView. A failure is
 * shown as a short toast with the given message. A response shows the first hint's message, if
 * any, then flips the user's follow flag and restyles the button to match.
 */
package com.valbenex.common.widget;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;

import java.util.List;

class FollowResponseSubscriber extends RetrofitUtil.CustomSubscriber<List<HintInfo>> {
    final InterestedUserView userView;
    final CommonUserInfo userInfo;
    final TextView followView;

    FollowResponseSubscriber(InterestedUserView userView, CommonUserInfo userInfo, TextView followView) {
        this.userView = userView;
        this.userInfo = userInfo;
        this.followView = followView;
    }

    public void onFailure(int code, String msg) {
        if (this.userView.getContext() != null) {
            Toast.makeText(this.userView.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void onResponse(List<HintInfo> hints) {
        updateFollowState(hints);
    }

    public void updateFollowState(List<HintInfo> hints) {
        // Nothing happens once the view has no context, so neither the toast nor the flag flip
        // takes place.
        if (this.userView.getContext() != null) {
            if ((hints != null) && (!hints.isEmpty())) {
                if (!TextUtils.isEmpty(hints.get(0).showMessage)) {
                    Toast.makeText(this.userView.getContext(), hints.get(0).showMessage, Toast.LENGTH_SHORT).show();
                }
            }
            // isFollow is treated as 0 or 1: 1 - x turns 0 into 1 and 1 into 0. The button's
            // selected state and label are then both derived from the new value.
            this.userInfo.isFollow = (1 - this.userInfo.isFollow);
            this.followView.setSelected(this.userInfo.isFollow == 1);
            this.followView.setText(this.userInfo.isFollow == 1 ? "已关注" : "+关注");
        }
    }
}
