package com.valbenex.common.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.valbenex.common.base.BaseActivity;

import java.util.List;

import rx.functions.Action2;

/**
 * Permission refused with "don't ask again": the system will not ask any more, so a dialog offers
 * the app's settings page, where the user can turn it on.
 */
class PermissionRationaleListener implements Action2<List<String>, List<String>> {

    final BaseActivity activity;

    PermissionRationaleListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List<String> deniedPermissions, List<String> notRationalePermissions) {
        String group = PermissionDeniedListener.groupName(notRationalePermissions);
        activity.showDialog("权限申请", group + "权限已被禁止，请在设置中开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        });
    }
}
