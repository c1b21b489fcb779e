/*
 * Flips the selected state of whichever view was tapped, so each tap alternates it between
 * selected and unselected.
 */
package com.valbenex.common.widget;

import android.view.View;

class ToggleSelectClickListener implements View.OnClickListener {
    final ArticleEditLabelView editLabelView;

    ToggleSelectClickListener(ArticleEditLabelView view) {
        this.editLabelView = view;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());
    }
}
