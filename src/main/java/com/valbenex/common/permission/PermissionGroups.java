/*
 * Builds, once at class load, one array per runtime permission group and a map from each
 * permission to a display name for its group. Below Android M every array is empty and the map
 * stays empty, because permissions are granted at install time on those levels. The lookup methods
 * return these names for user messages. An unknown permission, or any permission on an older
 * level, gives null.
 */
package com.valbenex.common.permission;

import android.Manifest;
import android.os.Build;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionGroups {
    /**
     * {permission,name}
     */
    private static final Map<String, String> permissionNames = new HashMap<String, String>();

    public static String[] calendarPermissions;

    public static String[] cameraPermissions;

    public static String[] contactsPermissions;

    public static String[] locationPermissions;

    public static String[] microphonePermissions;

    public static String[] phonePermissions;

    public static String[] sensorsPermissions;

    public static String[] smsPermissions;

    public static String[] storagePermissions;

    static {
        // Empty arrays rather than null keep loops and addPermissions calls working on old levels,
        // since Arrays.asList would throw on a null array.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            calendarPermissions = new String[0];
            cameraPermissions = new String[0];
            contactsPermissions = new String[0];
            locationPermissions = new String[0];
            microphonePermissions = new String[0];
            phonePermissions = new String[0];
            sensorsPermissions = new String[0];
            smsPermissions = new String[0];
            storagePermissions = new String[0];

        } else {
            calendarPermissions = new String[]{
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR};
            // Each permission in a group maps to the same name, so either one yields that group's
            // name.
            permissionNames.put(Manifest.permission.READ_CALENDAR, "日历");
            permissionNames.put(Manifest.permission.WRITE_CALENDAR, "日历");
            cameraPermissions = new String[]{Manifest.permission.CAMERA};
            permissionNames.put(Manifest.permission.CAMERA, "相机");
            contactsPermissions = new String[]{
                    Manifest.permission.READ_CONTACTS};
            permissionNames.put(Manifest.permission.READ_CONTACTS, "通讯录");
            locationPermissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
            permissionNames.put(Manifest.permission.ACCESS_FINE_LOCATION, "定位");
            permissionNames.put(Manifest.permission.ACCESS_COARSE_LOCATION, "定位");
            microphonePermissions = new String[]{Manifest.permission.RECORD_AUDIO};
            permissionNames.put(Manifest.permission.RECORD_AUDIO, "麦克风");
            phonePermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
            permissionNames.put(Manifest.permission.READ_PHONE_STATE, "电话");
            sensorsPermissions = new String[]{Manifest.permission.BODY_SENSORS};
            permissionNames.put(Manifest.permission.BODY_SENSORS, "传感器");
            smsPermissions = new String[]{Manifest.permission.READ_SMS};
            permissionNames.put(Manifest.permission.READ_SMS, "短信");

            storagePermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            permissionNames.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
            permissionNames.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
        }
    }

    /**
     * 返回列表中第一个权限所属组的名称
     */
    public static String getPermissionGroupName(List<String> permissions) {
        // Only the first permission decides the result. For example, [CAMERA, READ_SMS] gives the
        // camera group's name, and a null or empty list gives null.
        if (permissions == null || permissions.size() == 0)
            return null;
        return permissionNames.get(permissions.get(0));
    }

    public static String getPermissionGroupName(String permission) {
        // Returns null for a permission that is not in the map.
        return permissionNames.get(permission);
    }
}
