// Stand-in for the Noah SDK's installed-app check (vendor SDK not served).
package com.elravo.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.elravo.sdk.business.engine.AdContext;

public final class PackageChecker {

    private PackageChecker() {
    }

    public static boolean isAppInstalled(String packageName) {
        Context context = AdContext.getApplicationContext();
        if (context == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
