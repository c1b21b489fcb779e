/*
 * Shows why a permission is needed before the system request.
 */
package com.valbenex.common.permission;

public interface RationaleListener {
    /**
     * 显示权限申请的理由解释
     */
    void showRationale(String permission, int requestCode);
}
