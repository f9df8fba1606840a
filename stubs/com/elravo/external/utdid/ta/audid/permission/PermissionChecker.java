// Stand-in for the device-id SDK's permission checks (vendor SDK not served): the granted state of each permission group.
package com.elravo.external.utdid.ta.audid.permission;

import android.Manifest;
import android.content.Context;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean hasContactsPermission(Context context) {
        return PermissionUtils.hasPermission(context, Manifest.permission.READ_CONTACTS);
    }

    public static boolean hasLocationPermission(Context context) {
        return PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                || PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasStoragePermission(Context context) {
        return PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
