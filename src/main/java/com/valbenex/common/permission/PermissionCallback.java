package com.valbenex.common.permission;

import java.util.List;

/**
 * Outcome of a PermissionRequest.
 */
public interface PermissionCallback {

    /**
     * 全部授权
     */
    void onGranted();

    /**
     * 有权限被拒绝，系统仍可再次询问
     */
    void onDenied(List<String> deniedPermissions);

    /**
     * 有权限被拒绝且不再询问（notRationalePermissions 非空）
     */
    void onDeniedNeverAsk(List<String> deniedPermissions, List<String> notRationalePermissions);
}
