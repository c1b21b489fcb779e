/*
 * Calls reload on the BirdSelectView it was built with whenever the attached view is tapped.
 */
package com.valbenex.common.widget;

import android.view.View;

class DialogReloadClickListener implements View.OnClickListener {
    final BirdSelectView dialog;

    DialogReloadClickListener(BirdSelectView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.reload();
    }
}
