/*
 * Reads the installed versionCode of a preset package name as a decimal string, or null when it
 * cannot be read. The two public getters differ only in the package name they pass. Both go
 * through queryVersionCode, which logs a warning and returns null on exceptions. That in turn
 * calls queryPackageInfo, which fetches package info through the PrivacyProxyCall wrapper.
 */
package com.elravo.adn.huichuan.utils;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;

import androidx.annotation.Nullable;

import com.teltavio.qtmm.proxy.PrivacyProxyCall;

public class VersionHelper {

    private static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    /**
     * 查询预设包名的 versionCode
     *
     * @param context Activity 或 ApplicationContext 均可
     * @return 获取不到则为 null
     */
    @Nullable
    public static String getVersionCode(Context context) {
        return queryVersionCode(context, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    /**
     * 查询预设包名的 versionCode
     *
     * @param context Activity 或 ApplicationContext 均可
     * @return 获取不到则为 null
     */
    @Nullable
    public static String getSdkVersionCode(Context context) {
        return queryVersionCode(context, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    @Nullable
    private static String queryVersionCode(Context context, String packageName) {
        try {
            PackageInfo packageInfo = queryPackageInfo(context, packageName);
            // A package that is absent or unreadable makes queryPackageInfo return null, so the
            // caller gets null rather than a string.
            return packageInfo != null ? String.valueOf(packageInfo.versionCode) : null;
        } catch (AndroidRuntimeException androidRuntimeException) {
            Log.w(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        } catch (Exception e) {
            Log.w(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }

        return null;
    }

    @Nullable
    private static PackageInfo queryPackageInfo(Context context, String packageName) {
        // An empty or null name returns null at once. A null context or package manager also
        // yields null, through the initial value below.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        PackageInfo packageInfo = null;
        try {
            if (null != context) {
                PackageManager packageManager = context.getPackageManager();
                if (null != packageManager) {
                    // Flag 128 is PackageManager.GET_META_DATA. Lookup failures, including an
                    // unknown package, are logged and leave packageInfo null.
                    packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(packageManager, packageName, 128);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        } catch (Exception e) {
            Log.w(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        return packageInfo;
    }
}
