/*
 * Finds which router host package is installed for the current ROM and reads its version numbers
 * from that package's manifest meta-data. getPackageName picks the package through
 * resolvePackageName and caches it. Each version reader queries that package's meta-data through
 * PackageManager and returns -1 on any failure. The two encoders join three such numbers into one
 * URL-encoded string. isUrlAllowed and isUriVersionSupported accept or reject a URL by comparing a
 * version number in its query string with the installed package's min version.
 */
package com.oplus.instant.router.dispatch;

import app.strings.StringLookup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.oplus.instant.router.RomChecker;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @Desc: 根据版本做不同的处理
 */
public class VersionHelper {

    /**
     * An empty value counts as unresolved, so getPackageName retries resolution on each call until
     * a package is found; volatile lets other threads see a name once it is written.
     */
    private static volatile String cachedPackageName;
    /**
     * Built once at class load from decodePackageName wrapped between two looked-up parts;
     * resolvePackageName uses it as the fallback package on the primary ROM.
     */
    private static String primaryPackageName = StringLookup.lookup("", "") + decodePackageName() + StringLookup.lookup("", "");
    /**
     * Built the same way at class load; resolvePackageName uses it as the fallback package on the
     * secondary ROM.
     */
    private static String secondaryPackageName = StringLookup.lookup("", "") + decodePackageName() + StringLookup.lookup("", "");


    public static String getKey() {
        return StringLookup.lookup("", "");
    }

    /**
     * Joins the major, min and minor meta-data versions in that order, separated by looked-up
     * strings, and URL-encodes the result with a looked-up charset name. If that charset is
     * unsupported, the raw joined string is returned. A resolved package is required; if none is
     * found, or any of the three reads gives -1, a looked-up fallback string is returned instead.
     */
    public static String getEncodedVersionInfo(Context context) {
        String str2 = "";
        String str = "";
        if (hasPackageName(context)) {
            int min = getMinVersion(context);
            int major = getMajorVersion(context);
            int minor = getMinorVersion(context);
            if (-1 != min && -1 != major && -1 != minor) {
                StringBuilder sb = new StringBuilder();
                sb.append(major);
                sb.append(StringLookup.lookup("", ""));
                sb.append(min);
                sb.append(StringLookup.lookup("", ""));
                sb.append(minor);
                try {
                    return URLEncoder.encode(sb.toString(), StringLookup.lookup("", ""));
                } catch (UnsupportedEncodingException unused) {
                    return sb.toString();
                }
            }
        }
        return StringLookup.lookup(str, str2);
    }

    /**
     * getMinVersion gives -1 when the meta-data is missing, so any positive requirement fails in
     * that case.
     */
    private static boolean isVersionAtLeast(Context context, int minVersion) {
        return getMinVersion(context) >= minVersion;
    }

    /**
     * Reads a number from one query parameter and accepts it only if it is at least 100 and the
     * installed min version reaches it. For example, 150 against an installed min version of 160
     * gives true, while 99, a non-number or a missing parameter gives false.
     */
    public static boolean isUriVersionSupported(Context context, String str) {
        String str2;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Uri parse = Uri.parse(str);
        if (parse == null) {
            return false;
        }
        String queryParameter = parse.getQueryParameter(StringLookup.lookup("", ""));
        if (TextUtils.isEmpty(queryParameter)) {
            return false;
        }
        try {
            int parseInt = Integer.parseInt(queryParameter);
            if (parseInt < 100) {
                return false;
            }
            return isVersionAtLeast(context, parseInt);
        } catch (NumberFormatException e) {
            str2 = StringLookup.lookup("", "");
            RouterLogger.logException(str2, e);
            return false;
        }
    }

    private static String decodePackageName() {
        return NameDecoder.decode(StringLookup.lookup("", ""));
    }

    public static boolean hasPackageName(Context context) {
        return !TextUtils.isEmpty(getPackageName(context));
    }

    /**
     * Returns true when the URL is empty or lacks a looked-up marker, because such URLs are not
     * checked at all. For a marked URL the result is false only if parsing gives null, or if a
     * looked-up query parameter is present and isUriVersionSupported rejects the URL. A marked URL
     * without that parameter is allowed.
     */
    public static boolean isUrlAllowed(Context context, String url) {
        Uri uri;
        if (!TextUtils.isEmpty(url) && url.contains(StringLookup.lookup("", ""))) {
            return !((uri = Uri.parse(url)) == null || (!TextUtils.isEmpty(uri.getQueryParameter(StringLookup.lookup("", ""))) && !isUriVersionSupported(context, url)));
        }
        return true;
    }

    /**
     * Returns the versionCode of the resolved package, or -1 when the package manager reports it
     * as not found.
     */
    public static int getPackageVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String str;
        try {
            PackageInfo packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(packageManager, getPackageName(context), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            str = StringLookup.lookup("", "");
            RouterLogger.logException(str, e);
            return -1;
        }
    }

    /**
     * Any exception from the lookup, not only a missing package, is logged and reported as
     * unavailable.
     */
    private static boolean isPackageAvailable(Context context, String str) {
        PackageManager packageManager = context.getPackageManager();
        String str2;
        try {
            return packageManager.getApplicationInfo(str, PackageManager.GET_META_DATA) != null;
        } catch (Exception e) {
            str2 = StringLookup.lookup("", "");
            RouterLogger.logException(str2, e);
            return false;
        }
    }

    public static String getPackageName(Context context) {
        // Only a non-empty cached name short-circuits; concurrent first calls may each run
        // resolvePackageName, and the last write wins.
        if (!TextUtils.isEmpty(cachedPackageName)) {
            return cachedPackageName;
        }
        cachedPackageName = resolvePackageName(context);
        return cachedPackageName;
    }

    /**
     * Reads an Integer meta-data value and keeps only its first four characters, so 12345678
     * becomes 1234. A shorter value makes substring throw, which is caught and gives -1. A missing
     * package, missing meta-data or a non-Integer value also gives -1.
     */
    public static int getMetaDataVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Object obj = applicationInfo.metaData.get(StringLookup.lookup("", ""));
                if (null != obj && (obj instanceof Integer)) {
                    return Integer.parseInt(String.valueOf(obj).substring(0, 4));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Works like getEncodedVersionInfo, but the middle number comes from getMetaDataVersion and no
     * resolved package is checked first. For example, major 1, truncated meta-data 1234 and minor
     * 5 are joined in that order by the looked-up separators and then URL-encoded.
     */
    public static String getEncodedVersionString(Context context) {
        String metaDateVersion = "";
        String encodedVersion = "";
        int metaDateMinorVersion = getMetaDataVersion(context);
        int metaDateMajorVersion = getMajorVersion(context);
        int metaDateMinVersion = getMinorVersion(context);
        if (-1 != metaDateMinorVersion && -1 != metaDateMajorVersion && -1 != metaDateMinVersion) {
            StringBuilder builder = new StringBuilder();
            builder.append(metaDateMajorVersion);
            builder.append(StringLookup.lookup("", ""));
            builder.append(metaDateMinorVersion);
            builder.append(StringLookup.lookup("", ""));
            builder.append(metaDateMinVersion);
            try {
                encodedVersion = URLEncoder.encode(builder.toString(), StringLookup.lookup("", ""));
            } catch (UnsupportedEncodingException e) {
                encodedVersion = builder.toString();
            }
            return encodedVersion;
        }
        return StringLookup.lookup(metaDateVersion, "");
    }

    /**
     * Returns the Integer meta-data entry under a looked-up key, or -1 when the package, its
     * meta-data or the entry is missing or the entry is not an Integer; any error is logged.
     */
    private static int getMinVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Object obj = applicationInfo.metaData.get(StringLookup.lookup("", ""));
                if (null != obj && (obj instanceof Integer)) {
                    return (Integer) obj;
                }
            }
        } catch (Exception e) {
            RouterLogger.logException(StringLookup.lookup("", ""), e);
        }
        return -1;
    }

    /**
     * Same pattern as getMinVersion, reading its own looked-up key; gives -1 on any failure.
     */
    private static int getMajorVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Object obj = applicationInfo.metaData.get(StringLookup.lookup("", ""));
                if (null != obj && (obj instanceof Integer)) {
                    return (Integer) obj;
                }
            }
        } catch (Exception e) {
            RouterLogger.logException(StringLookup.lookup("", ""), e);
        }
        return -1;
    }

    /**
     * Same pattern as getMinVersion, reading its own looked-up key; gives -1 on any failure.
     */
    private static int getMinorVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Object obj = applicationInfo.metaData.get(StringLookup.lookup("", ""));
                if (null != obj && (obj instanceof Integer)) {
                    return (Integer) obj;
                }
            }
        } catch (Exception e) {
            RouterLogger.logException(StringLookup.lookup("", ""), e);
        }
        return -1;
    }

    /**
     * Only the primary and secondary ROM types are handled; any other ROM yields an empty name. On
     * each of those ROMs, a looked-up package is checked first and, if it is installed, a
     * looked-up name is returned. Otherwise the ROM-specific package is tried, and an empty string
     * means neither was found.
     */
    private static String resolvePackageName(Context context) {
        if (RomChecker.isPrimaryRom()) {
            return isPackageAvailable(context, StringLookup.lookup("", "")) ? StringLookup.lookup("", "") : isPackageAvailable(context, primaryPackageName) ? primaryPackageName : "";
        } else if (RomChecker.isSecondaryRom()) {
            return isPackageAvailable(context, StringLookup.lookup("", "")) ? StringLookup.lookup("", "") : isPackageAvailable(context, secondaryPackageName) ? secondaryPackageName : "";
        } else {
            return "";
        }
    }

}
