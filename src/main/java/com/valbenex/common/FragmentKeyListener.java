/*
 * Key listener set on the fragment's root view; onKey always returns false, so it consumes no key
 * event and each one goes on to default handling.
 */
package com.valbenex.common;

import android.view.KeyEvent;
import android.view.View;

class FragmentKeyListener implements View.OnKeyListener {

    final H5Fragment fragment;

    FragmentKeyListener(H5Fragment h5Fragment) {
        fragment = h5Fragment;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }
}
