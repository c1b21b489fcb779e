/*
 * Implements PermissionCallback by running the optional granted action on success. On either kind
 * of denial it shows a centered toast on the given activity, naming the group of the first
 * permission in the list. The never-ask callback names the group from the no-rationale list, so it
 * can name a different group than a plain denial would.
 */
package com.valbenex.common.permission;

import com.valbenex.common.base.BaseActivity;

import java.util.List;

final class ToastPermissionCallback implements PermissionCallback {
    final rx.functions.Action0 grantedAction;
    final BaseActivity activity;

    ToastPermissionCallback(rx.functions.Action0 grantedAction, BaseActivity activity) {
        this.grantedAction = grantedAction;
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        if (grantedAction != null)
            grantedAction.call();
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
        if (deniedPermissions != null && deniedPermissions.size() > 0)
            activity.showMiddleToast(PermissionGroups.getPermissionGroupName(deniedPermissions) + "权限被禁用");
    }

    @Override
    public void onDeniedNeverAsk(List<String> deniedPermissions, List<String> notRationalePermissions) {
        if (notRationalePermissions != null && notRationalePermissions.size() > 0)
            activity.showMiddleToast(PermissionGroups.getPermissionGroupName(notRationalePermissions) + "权限被禁用");
    }
}
