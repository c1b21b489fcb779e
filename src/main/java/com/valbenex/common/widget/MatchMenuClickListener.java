package com.valbenex.common.widget;

import android.view.View;

import com.valbenex.common.util.CommonUtils;
import com.valbenex.lovebird.data.model.common.MatchMenuInfo;

class MatchMenuClickListener implements View.OnClickListener {
    final MatchMenuView menuView;
    final MatchMenuInfo menuInfo;

    MatchMenuClickListener(MatchMenuView paramMatchMenuView, MatchMenuInfo paramMatchMenuInfo) {
        this.menuView = paramMatchMenuView;
        this.menuInfo = paramMatchMenuInfo;
    }

    public void onClick(View paramView) {
        CommonUtils.jumpByMatchMenu(this.menuInfo, this.menuView.getContext());
    }
}
