/*
 * Implements the version-check library's cancel callback for an activity; cancelling does nothing
 * here.
 */
package com.valbenex.common.base;

import com.allenliu.versionchecklib.callback.OnCancelListener;

class CancelListener implements OnCancelListener {
    final BaseActivity activity;

    CancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
