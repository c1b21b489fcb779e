/*
 * Dismisses the user info dialog held by its builder when the close icon is tapped; no other state
 * is touched.
 */
package com.valbenex.common.widget;

import android.view.View;

class UserInfoDismissListener implements View.OnClickListener {
    final UserInfoDialog.UserInfoDialogBuilder builder;

    UserInfoDismissListener(UserInfoDialog.UserInfoDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.dialog.dismiss();
    }
}
