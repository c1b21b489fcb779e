/*
 * Opens TagActivity for one tag when the attached view is tapped. It passes the tag string as the
 * "extra_text" extra and starts the activity from the label view's context.
 */
package com.valbenex.common.widget;

import android.content.Intent;
import android.view.View;

import com.valbenex.lovebird.ui.TagActivity;

class OpenTagClickListener implements View.OnClickListener {
    final ArticleLabelView labelView;
    final String tag;

    OpenTagClickListener(ArticleLabelView view, String tag) {
        this.labelView = view;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        labelView.getContext().startActivity(
                new Intent(labelView.getContext(),
                        TagActivity.class)
                        .putExtra("extra_text", tag));
    }
}
