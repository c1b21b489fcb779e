/*
 * Guards tab 4: a logged-in user switches to it, while anyone else is sent to LoginActivity and
 * the current tab stays unchanged.
 */
package com.valbenex;

import android.view.View;

import com.valbenex.lovebird.data.model.UserInfo;
import com.valbenex.lovebird.ui.me.LoginActivity;

class MeTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    MeTabClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (UserInfo.isLogin()) {
            activity.selectTab(4);
        } else {
            activity.startActivity(LoginActivity.class);
        }
    }
}
