/*
 * Click handler bound to one MatchMenuInfo entry. A tap hands that entry and the MatchMenuView's
 * context to CommonUtils.jumpByMatchMenu, whichever view was tapped.
 */
package com.valbenex.common.widget;

import android.view.View;

import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.data.model.common.MatchMenuInfo;

class MatchMenuClickListener implements View.OnClickListener {
    final MatchMenuView menuView;
    final MatchMenuInfo menuInfo;

    MatchMenuClickListener(MatchMenuView menuView, MatchMenuInfo menuInfo) {
        this.menuView = menuView;
        this.menuInfo = menuInfo;
    }

    public void onClick(View v) {
        CommonUtils.jumpByMatchMenu(this.menuInfo, this.menuView.getContext());
    }
}
