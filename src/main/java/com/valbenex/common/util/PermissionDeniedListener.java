package com.valbenex.common.util;

import com.valbenex.common.base.BaseActivity;
import com.valbenex.common.permission.PermissionGroups;

import java.util.List;

import rx.functions.Action1;

/**
 * Permission refused (the system may still ask again): names the refused group in a toast.
 */
class PermissionDeniedListener implements Action1<List<String>> {

    final BaseActivity activity;

    PermissionDeniedListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List<String> deniedPermissions) {
        activity.showMiddleToast("请先开启" + groupName(deniedPermissions) + "权限");
    }

    static String groupName(List<String> permissions) {
        String name = PermissionGroups.getPermissionGroupName(permissions);
        return name == null ? "" : name;
    }
}
