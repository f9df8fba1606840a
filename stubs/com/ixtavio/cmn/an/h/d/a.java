// Stand-in for the common library's obfuscated package helper (cmn/func/util/g calls it): a intent resolves,
// c version name, d installed, e launch, g label, h application info; hands on to PackageUtils.
package com.ixtavio.cmn.an.h.d;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.ixtavio.cmn.an.packages.PackageUtils;

public final class a {
    private a() {
    }

    public static boolean a(Context context, Intent intent) {
        return PackageUtils.canResolveIntent(context, intent);
    }

    public static String c(Context context, String packageName) {
        return PackageUtils.getVersionName(context, packageName);
    }

    public static boolean d(Context context, String packageName) {
        return PackageUtils.isPackageInstalled(context, packageName);
    }

    public static boolean e(Context context, String packageName) {
        return PackageUtils.launchApp(context, packageName);
    }

    public static String g(Context context, String packageName) {
        return PackageUtils.getAppLabel(context, packageName);
    }

    public static ApplicationInfo h(Context context, String packageName) {
        return PackageUtils.getApplicationInfo(context, packageName);
    }
}
