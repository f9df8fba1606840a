/*
 * Checks a list of permission names with PackageUtils.hasPermission and stops at the first one not
 * granted, logging its name.
 */
package com.ixtavio.cmn.device;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.an.log.Logger;
import com.ixtavio.cmn.an.packages.PackageUtils;

public class PermissionChecker {
    public static boolean allPermissionsGranted(Context context, String[] permissions) {
        // A null context or a null or empty array counts as all granted, so the caller gets true
        // with nothing checked.
        if (context == null || permissions == null || permissions.length <= 0) {
            return true;
        }
        for (String permission : permissions) {
            if (!PackageUtils.hasPermission(context, permission)) {
                // A null entry is still passed to hasPermission; only the log puts a looked-up
                // string in its place.
                Logger.info(StringLookup.lookup("", ""), new StringBuilder().append(StringLookup.lookup("", "")).append(permission == null ? StringLookup.lookup("", "") : permission).toString());
                return false;
            }
        }
        return true;
    }
}
