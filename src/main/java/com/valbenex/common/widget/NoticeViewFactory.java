/*
 * Supplies a ViewSwitcher with child views. Each makeView call inflates the given layout id,
 * without a parent, using the NoticeView's context.
 */
package com.valbenex.common.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewSwitcher;

class NoticeViewFactory implements ViewSwitcher.ViewFactory {

    final NoticeView noticeView;
    final int layoutId;

    NoticeViewFactory(NoticeView noticeView, int layoutId) {
        this.noticeView = noticeView;
        this.layoutId = layoutId;
    }

    public View makeView() {
        return LayoutInflater.from(this.noticeView.getContext()).inflate(this.layoutId, null);
    }
}
