/*
 * Reports ACTION_SHARE to the article operation dialog builder's listener when the share entry is
 * tapped, then closes the dialog.
 */
package com.valbenex.common.widget;

import android.view.View;

class ArticleShareClickListener implements View.OnClickListener {
    final ArticleOperationDialog.ArticleOperationDialogBuilder builder;

    ArticleShareClickListener(ArticleOperationDialog.ArticleOperationDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap only dismisses the dialog.
        if (builder.listener != null) {
            builder.listener.onArticleOperationClick(ArticleOperationDialog.ACTION_SHARE);
        }
        builder.dialog.dismiss();
    }
}
