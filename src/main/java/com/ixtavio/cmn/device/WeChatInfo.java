/*
 * Reports the version code or version name of a target package through PackageUtils. Both methods
 * first check whether a second, looked-up package is installed and pick the package name to query
 * from that result.
 */
package com.ixtavio.cmn.device;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.an.codec.StringDigester;
import com.ixtavio.cmn.an.packages.PackageUtils;

public class WeChatInfo {
    /**
     * Computed once when the class loads, by passing a looked-up string through
     * StringDigester.digest.
     */
    public static final String wechatPackage = StringDigester.digest(StringLookup.lookup("", ""));

    // Prefers the alternative package when it is installed
    public static final int getVersionCode(Context context) {
        String str = wechatPackage;
        if (PackageUtils.isPackageInstalled(context, StringLookup.lookup("", ""))) {
            // The package name queried here comes from its own lookup, separate from the one used
            // in the install check above.
            str = StringLookup.lookup("", "");
        }
        return PackageUtils.getVersionCode(context, str);
    }

    public static final String getVersionName(Context context) {
        String str = wechatPackage;
        if (PackageUtils.isPackageInstalled(context, StringLookup.lookup("", ""))) {
            str = StringLookup.lookup("", "");
        }
        return PackageUtils.getVersionName(context, str);
    }
}
