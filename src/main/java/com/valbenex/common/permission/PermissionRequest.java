/*
 * Tracks runtime permission requests in a static table keyed by request code, so the activity's
 * result callback can find the request that asked. A caller creates a request with newRequest or
 * getOrCreate, then adds permissions, a callback and optionally a rationale listener, then calls
 * checkPermissions. That call either shows the rationale once, asks the system for the denied
 * permissions, or reports that all are granted. dispatchResult later passes the system's answer to
 * handleResult, which checks each permission again and calls onGranted, onDenied or
 * onDeniedNeverAsk. MODE_ONCE requests leave the table after a result; MODE_KEEP requests stay
 * until clearRequest and stop dispatching after a denial until resume.
 */
package com.valbenex.common.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PermissionRequest {

    /**
     * 数据源
     */
    private static SparseArray<PermissionRequest> pendingRequests = new SparseArray<>();

    /**
     * 请求码
     */
    private static int nextRequestCode = 30001;

    /**
     * 默认模式
     */
    private int mode = MODE_ONCE;

    /**
     * Codes from newRequest start at 30001 and go up, while getOrCreate accepts only 0 to 30000,
     * so the two ranges cannot collide.
     */
    private int requestCode;

    /**
     * Keeps insertion order and drops duplicates, so the first rationale candidate found is the
     * earliest one added.
     */
    private Set<String> permissions = new LinkedHashSet<>();

    private PermissionCallback callback;

    /**
     * Cleared after a denial in MODE_KEEP and set again by resume unless the rationale has been
     * shown. While it is false, checkPermissions neither asks nor reports.
     */
    private boolean dispatchEnabled = true;

    /**
     * Once true, resume no longer re-enables dispatch, and checkPermissions stops early whenever a
     * rationale listener has been set again.
     */
    private boolean rationaleDone = false;

    private RationaleListener rationaleListener;

    /**
     * Must be an Activity for request and for the rationale checks. The context is held for as
     * long as the request stays in the static table.
     */
    private Context context;

    /**
     * 使用一次就释放
     */
    public static final int MODE_ONCE = 1;

    /**
     * 可以进行多次
     */
    public static final int MODE_KEEP = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_ONCE, MODE_KEEP})
    private @interface ModeDef {
    }

    private PermissionRequest(Context c) {
        this.context = c;
        // newRequest advances the shared counter after construction; this constructor does not.
        this.requestCode = PermissionRequest.nextRequestCode;
    }

    private PermissionRequest(Context c, int requestCode) {
        this.context = c;
        this.requestCode = requestCode;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void request() {
        // Sends only the permissions that are still denied. The system's answer arrives in the
        // activity's onRequestPermissionsResult under this requestCode.
        if (!(context instanceof Activity))
            throw new IllegalArgumentException("Context must be an Activity");
        List<String> deniedPermissions = this.findDeniedPermissions(context, permissions);
        ActivityCompat.requestPermissions((Activity) context, deniedPermissions.toArray(new String[0]), requestCode);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void checkPermissions() {
        // Below M nothing is asked, and the callback is told straight away that everything is
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            notifyAllGranted();
        } else {
            String shouldRationalePermission = null;
            if (rationaleListener != null) {
                // Finds the first permission, in insertion order, for which the system would show
                // a rationale. If none qualifies, the variable ends as null.
                Iterator<String> iterator = permissions.iterator();
                while (iterator.hasNext()) {
                    shouldRationalePermission = iterator.next();
                    if (((Activity) context).shouldShowRequestPermissionRationale(shouldRationalePermission))
                        break;
                    else
                        shouldRationalePermission = null;
                }
                // After the rationale has been shown, a request that has a listener set again
                // stops here without asking or reporting.
                if (rationaleDone)
                    return;
                if (shouldRationalePermission != null && dispatchEnabled) {
                    // The listener gets one chance: the request is marked done and the listener is
                    // dropped, so the next checkPermissions call goes straight to asking the
                    // system.
                    rationaleListener.showRationale(shouldRationalePermission, requestCode);
                    setRationaleDone(true);
                    rationaleListener = null;
                    return;
                }
            }

            if (dispatchEnabled) {
                /**
                 * 如果当前没有授权通过
                 */
                if (this.findDeniedPermissions(context, permissions).size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    request();
                } else if (callback != null) {
                    callback.onGranted();
                    if (mode == MODE_ONCE)
                        pendingRequests.remove(requestCode);
                }
            }
        }
    }

    /**
     * 响应请求结果
     */
    public static void dispatchResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        // Codes that are not in the table, such as requests made elsewhere, are ignored.
        PermissionRequest request = pendingRequests.get(requestCode);
        if (request != null) {
            request.handleResult(requestCode, permissions);
        }
    }

    public static void clearRequest(int requestCode) {
        PermissionRequest request = getRequest(requestCode);
        // Removes only MODE_KEEP requests; MODE_ONCE requests leave the table on their own after a
        // result.
        if (request != null && request.mode == MODE_KEEP) {
            pendingRequests.remove(requestCode);
        }
    }

    /**
     * 尚未显示过理由解释时，重新允许分发
     */
    public void resume() {
        // Once the rationale has been shown, resume leaves dispatch as it is.
        if (!rationaleDone) {
            setDispatchEnabled(true);
        }
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * 处理请求，发送消息
     */
    public void handleResult(int received, @NonNull String... permissions) {
        /**
         * 请求码相同
         */
        if (this.requestCode > -1 && received == this.requestCode) {
            // Checks the permissions the system reported, or the request's own set when that array
            // is null or empty. Each permission's state is checked again with ContextCompat.
            if (this.callback != null) {
                Set<String> deniedFieldSet = this.permissions;
                if (permissions != null && permissions.length != 0) {
                    deniedFieldSet = new LinkedHashSet<>();
                    deniedFieldSet.addAll(Arrays.asList(permissions));
                }
                List<String> deniedPermissions = this.findDeniedPermissions(this.context, deniedFieldSet);
                if (deniedPermissions.size() > 0) {
                    List<String> notRationalePermissions = this.findNotRationalePermissions(this.context, deniedPermissions);
                    // A denied permission with no rationale takes priority over a plain denial.
                    // For example, if CAMERA and READ_SMS are denied and only READ_SMS lacks a
                    // rationale, onDeniedNeverAsk receives both the denied list and [READ_SMS].
                    if (notRationalePermissions.size() > 0) {
                        // In MODE_KEEP, a denial pauses dispatch until resume.
                        if (this.mode == MODE_KEEP)
                            this.dispatchEnabled = false;
                        this.callback.onDeniedNeverAsk(deniedPermissions, notRationalePermissions);
                        if (mode == MODE_ONCE)
                            pendingRequests.remove(received);
                        // Returns early after its own removal, so the shared removal below is
                        // skipped for this case.
                        return;
                    } else {
                        if (this.mode == MODE_KEEP)
                            this.dispatchEnabled = false;
                        this.callback.onDenied(deniedPermissions);
                    }
                } else {
                    this.callback.onGranted();
                }
            }
            // Runs after onDenied or onGranted, and also when no callback is set.
            if (this.mode == MODE_ONCE)
                pendingRequests.remove(received);
        }
    }

    /**
     * 通知授权已经通过
     */
    private void notifyAllGranted() {
        // Without a callback, nothing is reported and the request stays in the table, even in
        // MODE_ONCE.
        if (this.callback != null) {
            this.callback.onGranted();
            if (this.mode == MODE_ONCE)
                pendingRequests.remove(this.requestCode);
        }
    }

    /**
     * 找到所有未授权的权限
     */
    private List<String> findDeniedPermissions(@NonNull Context context, @NonNull Set<String> permissions) {
        List<String> deniedPermissionsResult = new ArrayList<>();
        for (String permission : permissions) {
            // Uses the compat check, so on levels below M a permission declared in the manifest
            // reports as granted.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED)
                deniedPermissionsResult.add(permission);
        }
        return deniedPermissionsResult;
    }

    /**
     * 找到所有未授权的权限中没有解释权限的权限
     */
    private List<String> findNotRationalePermissions(@NonNull Context context, @NonNull List<String> deniedPermissions) {
        List<String> notRationalResult = new ArrayList<>();
        // Below M there are no rationales, so the empty list makes handleResult report a plain
        // denial.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return notRationalResult;
        else {
            for (String deniedPermission : deniedPermissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, deniedPermission))
                    notRationalResult.add(deniedPermission);
            }
        }
        return notRationalResult;
    }

    private void setDispatchEnabled(boolean enabled) {
        this.dispatchEnabled = enabled;
    }

    public void setRationaleDone(boolean done) {
        this.rationaleDone = done;
    }

    public static PermissionRequest getRequest(int requestCode) {
        return pendingRequests.get(requestCode);
    }

    /**
     * 设置回调
     */
    public PermissionRequest setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 设置解释器
     */
    public PermissionRequest setRationaleListener(RationaleListener rationaleListener) {
        this.rationaleListener = rationaleListener;
        return this;
    }

    /**
     * 添加权限
     */
    public PermissionRequest addPermissions(String[] permissions) {
        // The set ignores duplicates, and a null array throws.
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public PermissionRequest addPermissions(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    /**
     * 设置模式
     */
    public PermissionRequest setMode(@ModeDef int mode) {
        // A runtime check backs the @ModeDef annotation, which has source retention and is only
        // checked by lint.
        if (mode != MODE_ONCE && mode != MODE_KEEP)
            throw new IllegalArgumentException("Not support model");
        this.mode = mode;
        return this;
    }

    /**
     * 创建新的请求
     */
    public static PermissionRequest newRequest(@NonNull Context context) {
        // Registered under the current code before the counter moves on, so each newRequest call
        // gets its own code, starting at 30001.
        PermissionRequest permissionRequest = new PermissionRequest(context);
        pendingRequests.put(permissionRequest.requestCode, permissionRequest);
        nextRequestCode++;
        return permissionRequest;
    }

    /**
     * 需要唯一的请求码
     *
     * @param requestCode 0<=requestCode<=30000
     */
    public static PermissionRequest getOrCreate(@NonNull Context context, int requestCode) {
        // Accepts 0 through 30000 inclusive, which keeps these codes below the newRequest range.
        // For example, 30000 is accepted and 30001 throws.
        if (requestCode < 0 || requestCode > 30000)
            throw new IllegalArgumentException("requestCode must be 0 < requestCode < 30000");
        /**
         * 一次请求码对应一次请求
         */
        PermissionRequest request = pendingRequests.get(requestCode);
        /**
         * 之前没有创建
         */
        if (request == null) {
            // An existing request for the code is returned as it is, with its earlier context and
            // permissions. Otherwise a new request is registered under the caller's code.
            request = new PermissionRequest(context, requestCode);
            pendingRequests.put(requestCode, request);
        }
        return request;
    }
}
