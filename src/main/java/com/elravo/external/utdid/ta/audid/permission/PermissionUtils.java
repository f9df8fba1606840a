/*
 * Checks whether the app holds a permission, choosing the check method from both the device API
 * level and the app's target SDK. The named helpers wrap that check for specific permissions.
 */
package com.elravo.external.utdid.ta.audid.permission;

import ZN6hfv.UxhSlYxRhr_2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.elravo.external.utdid.ta.audid.utils.AppUtils;

public class PermissionUtils {
    /**
     * A null context yields false. Only when both the device and the target SDK are at API 23 or
     * above is Context.checkSelfPermission used. For example, an app targeting 22 on a device
     * running API 30 goes through PermissionCompat.checkPermission, as do all devices below 23.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }

        boolean hasPermission = false;
        int targetSdkVersion = AppUtils.getTargetSdkVersion(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                hasPermission = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                hasPermission = PermissionCompat.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
        } else {
            hasPermission = PermissionCompat.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }

        return hasPermission;
    }

    /**
     * These three helpers pass fixed permission names obtained from UxhSlYxRhr_2.UxhSlYxRhr.
     */
    public static boolean hasPermissionOne(Context context) {
        return hasPermission(context, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    public static boolean hasPermissionTwo(Context context) {
        return hasPermission(context, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    public static boolean hasPermissionThree(Context context) {
        return hasPermission(context, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    public static boolean hasStoragePermission(Context context) {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean hasPhonePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }
}
