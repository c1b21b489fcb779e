/*
 * Sends a back-button click to the fragment's onBackPressed and discards the boolean it returns,
 * so overriding that method decides what happens.
 */
package com.valbenex.common.base;

import android.view.View;

class FragmentBackClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    FragmentBackClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onBackPressed();
    }
}
