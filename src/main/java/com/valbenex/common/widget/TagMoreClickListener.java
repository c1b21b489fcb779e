/*
 * Forwards a tap on the "more" control to the HorizonTagView's tagSelectListener.onMoreClick, and
 * does nothing when no listener is set.
 */
package com.valbenex.common.widget;

import android.view.View;

class TagMoreClickListener implements View.OnClickListener {
    final HorizonTagView tagView;

    TagMoreClickListener(HorizonTagView tagView) {
        this.tagView = tagView;
    }

    public void onClick(View v) {
        if (this.tagView.tagSelectListener != null)
            this.tagView.tagSelectListener.onMoreClick();
    }
}
