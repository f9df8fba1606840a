/*
 * Validates the host app's setup. checkAll runs the permission check, then the
 * activity-declaration check, then the meta-data version check. The first failure throws
 * IllegalStateException and stops the checks after it. A single instance is created lazily with
 * double-checked locking.
 */
package com.vivo.mobilead.util.permission;

import app.strings.StringLookup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.mobilead.util.Logger2;

public class EnvironmentChecker {
    private EnvironmentChecker(){}
    private static volatile EnvironmentChecker instance;

    public static EnvironmentChecker getInstance() {

        if (instance == null){
            synchronized (EnvironmentChecker.class){
                if (instance == null){
                    instance = new EnvironmentChecker();
                }
            }
        }

        return instance;
    }

    /**
     * The key is read as an int with default 0. For example, a value of 6170 passes, while an
     * absent key yields 0 and throws. If the app has no meta-data bundle at all, getInt throws a
     * NullPointerException, which is caught and only logged.
     */
    private void checkMetaData(Context context){
        boolean error = false;
        int metaData = -1;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            metaData = bundle.getInt(StringLookup.get("", ""),0);
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "")+ metaData);
        } catch (Exception e) {
            error = true;
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
        }
        // meta-data 中的版本号必须为 6170
        if (!error && metaData != 6170){
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
            throw new IllegalStateException(StringLookup.get("", ""));
        }
    }

    public void checkPermissions(Context context){
        PermissionChecker.checkPermissions(context);
    }

    public void checkAll(Context context){

        checkPermissions(context);
        // The return value is ignored because isActivityDeclared signals failure by throwing.
        checkActivity(context);
        checkMetaData(context);
    }

    /**
     * Returns true or throws; it never returns false.
     */
    public boolean checkActivity(Context context){
        return PermissionChecker.isActivityDeclared(context, StringLookup.get("", ""));
    }
}
