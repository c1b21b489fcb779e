package com.valbenex.common.permission;

import android.app.Activity;

import com.valbenex.common.base.BaseActivity;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

/**
 * 权限申请入口。The result arrives through BaseActivity.onRequestPermissionsResult, which hands it to
 * PermissionRequest.dispatchResult.
 */
public class Permissions {

    /**
     * @param activity         发起申请的页面
     * @param permissions      要申请的权限
     * @param granted          全部授权后调用，可为 null
     * @param denied           被拒绝（可再次询问）时调用
     * @param deniedNeverAsk   被拒绝且不再询问时调用
     *                         When both denial actions are null and the activity is a BaseActivity,
     *                         denials are reported as a toast naming the permission group.
     */
    public static void requestPermissions(Activity activity, List<String> permissions, Action0 granted,
                                          Action1<List<String>> denied,
                                          Action2<List<String>, List<String>> deniedNeverAsk) {
        PermissionCallback callback;
        if (denied == null && deniedNeverAsk == null && activity instanceof BaseActivity) {
            callback = new ToastPermissionCallback(granted, (BaseActivity) activity);
        } else {
            callback = new ActionPermissionCallback(granted, denied, deniedNeverAsk);
        }
        PermissionRequest.newRequest(activity)
                .addPermissions(permissions)
                .setCallback(callback)
                .checkPermissions();
    }
}
