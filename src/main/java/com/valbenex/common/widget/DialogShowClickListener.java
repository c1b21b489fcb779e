/*
 * Calls show on the BirdSelectView it was built with whenever the attached view is tapped.
 */
package com.valbenex.common.widget;

import android.view.View;

class DialogShowClickListener implements View.OnClickListener {
    final BirdSelectView dialog;

    DialogShowClickListener(BirdSelectView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.show();
    }
}
