/*
 * Click handler bound to one CommonUserInfo in a PhotographerView. A tap calls
 * CommonUtils.jumpToUser with the view's context and that user's uid, read at click time.
 */
package com.valbenex.common.widget;

import android.view.View;

import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;

class PhotographerClickListener implements View.OnClickListener {
    final PhotographerView photographerView;
    final CommonUserInfo userInfo;

    PhotographerClickListener(PhotographerView photographerView, CommonUserInfo userInfo) {
        this.photographerView = photographerView;
        this.userInfo = userInfo;
    }

    public void onClick(View v) {
        CommonUtils.jumpToUser(this.photographerView.getContext(), this.userInfo.uid);
    }
}
