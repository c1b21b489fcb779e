/*
 * Closes the article operation dialog on a tap without telling the builder's listener, so
 * cancelling reports no action code.
 */
package com.valbenex.common.widget;

import android.view.View;

class ArticleOperationCancelListener implements View.OnClickListener {
    final ArticleOperationDialog.ArticleOperationDialogBuilder builder;

    ArticleOperationCancelListener(ArticleOperationDialog.ArticleOperationDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dialog.dismiss();
    }
}
