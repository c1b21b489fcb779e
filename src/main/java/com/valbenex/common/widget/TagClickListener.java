/*
 * Selects its tag on the HorizonTagView when tapped, skipping the call if the tapped view is
 * already selected.
 */
package com.valbenex.common.widget;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final HorizonTagView tagView;
    final String tag;

    TagClickListener(HorizonTagView tagView, String tag) {
        this.tagView = tagView;
        this.tag = tag;
    }

    public void onClick(View v) {
        if (!v.isSelected())
            this.tagView.setSelectedTag(this.tag);
    }
}
