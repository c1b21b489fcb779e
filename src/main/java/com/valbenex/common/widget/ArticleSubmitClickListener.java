/*
 * Reports ACTION_SUBMIT to the article operation dialog builder's listener when the submit entry
 * is tapped, then closes the dialog.
 */
package com.valbenex.common.widget;

import android.view.View;

class ArticleSubmitClickListener implements View.OnClickListener {
    final ArticleOperationDialog.ArticleOperationDialogBuilder builder;

    ArticleSubmitClickListener(ArticleOperationDialog.ArticleOperationDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap only dismisses the dialog.
        if (builder.listener != null) {
            builder.listener.onArticleOperationClick(ArticleOperationDialog.ACTION_SUBMIT);
        }
        builder.dialog.dismiss();
    }
}
