/*
 * Reports ACTION_DELETE to the article operation dialog builder's listener when the delete entry
 * is tapped, then closes the dialog.
 */
package com.valbenex.common.widget;

import android.view.View;

class ArticleDeleteClickListener implements View.OnClickListener {
    final ArticleOperationDialog.ArticleOperationDialogBuilder builder;

    ArticleDeleteClickListener(ArticleOperationDialog.ArticleOperationDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap only dismisses the dialog.
        if (builder.listener != null) {
            builder.listener.onArticleOperationClick(ArticleOperationDialog.ACTION_DELETE);
        }
        builder.dialog.dismiss();
    }
}
