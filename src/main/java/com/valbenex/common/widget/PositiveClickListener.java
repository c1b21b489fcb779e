/*
 * Click handler for the confirm button: calls the caller's listener if it is not null, then
 * dismisses the builder's dialog, which is still showing during that call.
 */
package com.valbenex.common.widget;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final CustomDialog.Builder dialogBuilder;
    final View.OnClickListener clickListener;

    PositiveClickListener(CustomDialog.Builder dialogBuilder, View.OnClickListener clickListener) {
        this.dialogBuilder = dialogBuilder;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null)
            clickListener.onClick(view);
        dialogBuilder.dialog.dismiss();
    }
}
