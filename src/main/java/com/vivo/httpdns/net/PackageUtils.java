/*
 * Supplies this app's package name, version code, version name and manifest meta-data from the
 * Context and its PackageManager. Each value is cached in a static field after the first lookup,
 * so later calls skip PackageManager. It also derives short domain-like strings from other
 * packages' names and cleans host strings. The caches are plain static fields with no
 * synchronization, so concurrent first calls may each perform the lookup.
 */
package com.vivo.httpdns.net;

import app.strings.StringLookup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.httpdns.log.Logger2;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

public class PackageUtils {

    private static final String TAG = StringLookup.decrypt("", "");

    static final String DEFAULT_VERSION_NAME = StringLookup.decrypt("", "");

    private static String cachedPackageName;

    private static String cachedVersionName;

    private static Bundle cachedMetaData;

    private static String cachedVersionCode;

    public static String getPackageName(Context context) {
        // Cached only once non-empty; an empty package name is read again on every call.
        if (TextUtils.isEmpty(cachedPackageName)) {
            cachedPackageName = context.getPackageName();
        }

        return cachedPackageName;
    }

    public static String getVersionCode(Context context) {
        // A null context returns a fixed value without touching the cache.
        if (context == null) {
            return StringLookup.decrypt("", "");
        }
        if (cachedVersionCode == null) {
            PackageInfo packageInfo = getPackageInfo(context);
            // When package info is unavailable the string "-1" is cached, so later calls never
            // retry the lookup.
            cachedVersionCode = String.valueOf(packageInfo != null ? packageInfo.versionCode : -1);
        }
        return cachedVersionCode;
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return DEFAULT_VERSION_NAME;
        }
        if (cachedVersionName == null) {
            PackageInfo packageInfo = getPackageInfo(context);
            // A missing package info or an empty versionName caches DEFAULT_VERSION_NAME, which
            // then sticks for as long as the class stays loaded.
            if (packageInfo != null && !TextUtils.isEmpty(packageInfo.versionName)) {
                cachedVersionName = packageInfo.versionName;
            } else {
                cachedVersionName = DEFAULT_VERSION_NAME;
            }
        }
        return cachedVersionName;
    }

    @Nullable
    private static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flags 0 asks only for the basic package fields, and the query goes through the proxy
            // wrapper. A null PackageManager yields null.
            return packageManager != null ? PrivacyProxyCall.Proxy.getPackageInfo(packageManager, context.getPackageName(), 0) : null;
        } catch (PackageManager.NameNotFoundException e) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.decrypt("", ""), e);
            }
            return null;
        }
    }

    @Nullable
    public static Bundle getMetaData(Context context) {
        if (context == null) {
            return null;
        }
        // Null is not cached as a result, so when meta-data is absent the application info is
        // queried again on each call.
        if (cachedMetaData == null) {
            ApplicationInfo applicationInfo = getApplicationInfo(context);
            cachedMetaData = applicationInfo != null ? applicationInfo.metaData : null;
        }
        return cachedMetaData;
    }

    @Nullable
    public static ApplicationInfo getApplicationInfo(Context context) {
        String packageName = context.getPackageName();

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is required; without it ApplicationInfo.metaData is left null.
                return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException e) {
            if (Logger2.loggingEnabled) {
                Logger2.error(TAG, StringLookup.decrypt("", ""), e);
            }
        }

        return null;
    }

    /**
     * A non-null context limits this to non-empty names of other packages. A null context shortens
     * any name, and an empty name gives "" either way.
     */
    public static String getOtherPackageDomain(Context context, String packageName) {
        if (context != null) {
            // Only names of other packages are shortened.
            if (!(TextUtils.isEmpty(packageName) || context.getPackageName().equals(packageName))) {
                return shortenDomain(packageName);
            }
        } else {
            return shortenDomain(packageName);
        }

        return "";
    }

    private static String shortenDomain(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return "";
        }

        // String.split treats the separator as a regular expression and drops trailing empty
        // pieces, so input made only of separators gives length 0.
        String[] params = domain.split(StringLookup.decrypt("", ""));
        int length = params.length;
        if (length <= 0) {
            return domain;
        }

        // Up to three pieces return only the last one, so a three-part name gives its third part.
        if (length <= 3) {
            return params[length - 1];
        }

        String res = "";
        // Four or five pieces keep everything from index 2, and six or more keep the last three.
        // With five pieces start is 2, joining pieces 2, 3 and 4. With seven, start is 4, joining
        // pieces 4, 5 and 6. The result never exceeds the last three pieces.
        int start = length < 6 ? 2 : (length - 3);

        for (int i = start; i < length; i++) {
            res += params[i];

            // The separator goes between pieces only, never after the last one.
            if (i != length - 1) {
                res += StringLookup.decrypt("", "");
            }
        }
        return res;
    }

    public static String getPackageOrDefault(Context context, String currentPackage) {
        // A null or empty package is replaced by this app's package name.
        if (TextUtils.isEmpty(currentPackage)) {
            currentPackage = context.getPackageName();
        }

        return currentPackage;
    }

    public static String sanitizeHost(Context context, String host) {
        // A blank host, or one equal to this app's package name, becomes empty before the
        // replacement.
        if (TextUtils.isEmpty(host) || host.equals(context.getPackageName())) {
            host = "";
        }

        // replaceAll treats its first argument as a regular expression.
        return host.replaceAll(StringLookup.decrypt("", ""), StringLookup.decrypt("", ""));
    }

}
