/*
 * Opens BirdDetailActivity for one bird when the attached view is tapped. It passes the bird's
 * csp_code as "bird_code" and a fixed "extra_tab" value of 1.
 */
package com.valbenex.common.widget;

import android.content.Intent;
import android.view.View;

import com.valbenex.lovebird.data.model.common.BirdInfo;
import com.valbenex.lovebird.ui.BirdDetailActivity;

class BirdDetailClickListener implements View.OnClickListener {
    final ArticleLabelView labelView;
    final BirdInfo birdInfo;

    BirdDetailClickListener(ArticleLabelView view, BirdInfo info) {
        this.labelView = view;
        this.birdInfo = info;
    }

    @Override
    public void onClick(View v) {
        // The activity is started from the label view's context rather than from the tapped view.
        labelView.getContext().startActivity(
                new Intent(labelView.getContext(),
                        BirdDetailActivity.class)
                        .putExtra("bird_code", birdInfo.csp_code)
                        .putExtra("extra_tab", 1));
    }
}
