package com.valbenex.common.widget;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final HorizonTagView tagView;
    final String tag;

    TagClickListener(HorizonTagView paramHorizonTagView, String paramString) {
        this.tagView = paramHorizonTagView;
        this.tag = paramString;
    }

    public void onClick(View paramView) {
        // Clicks on an already selected view are ignored, so setSelectedTag runs only for an
        // unselected tag.
        if (!paramView.isSelected())
            this.tagView.setSelectedTag(this.tag);
    }
}
