/*
 * Click handler for the title bar's back image; it calls the fragment's goBack, which steps back
 * through web history or finishes the activity.
 */
package com.valbenex.common;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final H5Fragment fragment;

    BackClickListener(H5Fragment h5Fragment) {
        fragment = h5Fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.goBack();
    }
}
