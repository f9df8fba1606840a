/*
 * Static helpers that inspect the app's own package. One checks that a named activity resolves;
 * the other checks that every permission in RequiredPermissions is declared in the manifest. A
 * missing declaration throws IllegalStateException. On Android 6.0 and above, a permission that is
 * declared but not granted is only logged. The manifest is read through
 * PrivacyProxyCall.Proxy.getPackageInfo.
 */
package com.vivo.mobilead.util.permission;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.Logger2;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

public class PermissionChecker {

    private static String tag;

    public static boolean isActivityDeclared(Context context, String name) {

        Intent intent = new Intent();
        PackageManager manager = context.getPackageManager();
        String packageName = context.getPackageName();
        // Targets an explicit component in the app's own package, so resolveActivity returns null
        // exactly when the manifest does not declare it.
        intent.setClassName(packageName, name);
        if (manager.resolveActivity(intent, 0) == null) {
            Log.i(tag, name + StringLookup.get("", ""));
            throw new IllegalStateException(StringLookup.get("", "") + name + StringLookup.get("", ""));
        }

        return true;
    }

    public static void checkPermissions(Context context) {

        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        // Stops at the first undeclared permission, so later entries in the list are not checked.
        for (String permission : RequiredPermissions.PERMISSIONS) {

            if (!isPermissionRequested(permission, context)) {
                Logger2.debug(tag, StringLookup.get("", ""));
                throw new IllegalStateException(StringLookup.get("", "") + permission + StringLookup.get("", ""));
            }else {
                // android 6.0 以上需要动态申请
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    // A denied runtime grant is only logged; no exception is thrown.
                    if (PackageManager.PERMISSION_DENIED == packageManager.checkPermission(permission, packageName)){
                        Logger2.debug(tag, StringLookup.get("", "") + permission);
                    }
                }
            }
        }
    }

    /**
     * Exact, case-sensitive match against the manifest's requested permissions. A null array or
     * any exception from the lookup returns false, which checkPermissions treats as undeclared.
     */
    public static boolean isPermissionRequested(String permission, Context context) {

        try {
            PackageInfo packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(context.getPackageManager(), context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions != null) {
                for (String requestedPermission : requestedPermissions) {
                    if (requestedPermission.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
