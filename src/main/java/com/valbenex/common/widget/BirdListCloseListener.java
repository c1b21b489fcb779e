/*
 * Dismisses the bird list dialog held by its builder when the close icon is tapped; nothing else
 * is told.
 */
package com.valbenex.common.widget;

import android.view.View;

class BirdListCloseListener implements View.OnClickListener {
    final BirdListDialog.BirdListDialogBuilder builder;

    BirdListCloseListener(BirdListDialog.BirdListDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dialog.dismiss();
    }
}
