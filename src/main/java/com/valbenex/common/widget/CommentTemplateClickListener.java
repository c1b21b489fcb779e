/*
 * Passes its fixed template text to the comment template view's templateClickListener on a tap;
 * with no listener set, the tap does nothing.
 */
package com.valbenex.common.widget;

import android.view.View;

class CommentTemplateClickListener implements View.OnClickListener {
    final CommentTemplateView view;
    final String text;

    CommentTemplateClickListener(CommentTemplateView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        if (view.templateClickListener != null) {
            view.templateClickListener.call(text);
        }
    }
}
