/*
 * Click listener that only dismisses the builder's dialog; used for the fallback button when no
 * button was set.
 */
package com.valbenex.common.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CustomDialog.Builder dialogBuilder;

    DismissClickListener(CustomDialog.Builder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onClick(View view) {
        dialogBuilder.dialog.dismiss();
    }
}
