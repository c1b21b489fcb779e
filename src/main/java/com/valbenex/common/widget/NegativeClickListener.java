/*
 * Click handler for the cancel button: runs the caller's listener when one was given, then
 * dismisses the builder's dialog, so the listener runs while it is still open.
 */
package com.valbenex.common.widget;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final CustomDialog.Builder dialogBuilder;
    final View.OnClickListener clickListener;

    NegativeClickListener(CustomDialog.Builder dialogBuilder, View.OnClickListener clickListener) {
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
