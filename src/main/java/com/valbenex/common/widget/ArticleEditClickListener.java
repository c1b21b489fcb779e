/*
 * Reports ACTION_EDIT to the article operation dialog builder's listener when the edit entry is
 * tapped, then closes the dialog.
 */
package com.valbenex.common.widget;

import android.view.View;

class ArticleEditClickListener implements View.OnClickListener {
    final ArticleOperationDialog.ArticleOperationDialogBuilder builder;

    ArticleEditClickListener(ArticleOperationDialog.ArticleOperationDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        if (builder.listener != null) {
            builder.listener.onArticleOperationClick(ArticleOperationDialog.ACTION_EDIT);
        }
        // Dismissal happens whether or not a listener was told.
        builder.dialog.dismiss();
    }
}
