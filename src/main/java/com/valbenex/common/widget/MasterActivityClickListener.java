/*
 * Click handler that starts MasterActivity using the context of the InterestedUserView it belongs
 * to, whichever view was tapped.
 */
package com.valbenex.common.widget;

import android.content.Intent;
import android.view.View;

import com.valbenex.lovebird.ui.MasterActivity;

class MasterActivityClickListener implements View.OnClickListener {
    final InterestedUserView userView;

    MasterActivityClickListener(InterestedUserView userView) {
        this.userView = userView;
    }

    public void onClick(View v) {
        this.userView.getContext().startActivity(new Intent(this.userView.getContext(), MasterActivity.class));
    }
}
