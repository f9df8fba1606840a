/*
 * Opens a URL in one of two market packages, preferring the primary one, once either of them is
 * found installed and enabled. launch checks its input first. With an Activity it calls
 * startInstalledApp directly; with any other Context it starts a transient activity whose
 * UrlActivityHandler calls launch again with that activity, so the second pass takes the Activity
 * branch. startInstalledApp binds an intent that carries the URL to the enabled package and starts
 * it for a result.
 */
package com.ixtavio.cmn.f.market;

import strings.EventNames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.ixtavio.cmn.an.digest.Constants2;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.transactivity.api.TransActivityLauncher;
import com.ixtavio.cmn.f.activity.UrlActivityHandler;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

public class MarketLauncher {
    /**
     * The primary market package name, built once from a looked-up prefix, Constants2.propPrefix
     * and a looked-up suffix.
     */
    private static final String marketPackage = EventNames.lookup("", "") + Constants2.propPrefix + EventNames.lookup("", "");

    /**
     * True only when package info is found and its application info reports enabled. A missing
     * package (NameNotFoundException) or null info gives false.
     */
    private static boolean isPackageEnabled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean packageEnabled = false;
        try {
            PackageInfo packageInfo = PrivacyProxyCall.Proxy.getPackageInfo(pm, packageName, 0);
            if (packageInfo != null && packageInfo.applicationInfo != null && packageInfo.applicationInfo.enabled) {
                packageEnabled = true;
            }
            return packageEnabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean launch(Context context, String url) {
        if (context == null) {
            Logger2.error(EventNames.lookup("", ""), EventNames.lookup("", ""));
            return false;
        } else if (TextUtils.isEmpty(url)) {
            Logger2.error(EventNames.lookup("", ""), EventNames.lookup("", ""));
            return false;
        } else {
            Logger2.debug(EventNames.lookup("", ""), EventNames.lookup("", "") + url);
            try {
                Context appContext = context.getApplicationContext();
                // Either package being enabled is enough at this point; startInstalledApp later
                // decides which one to target.
                if (isPackageEnabled(appContext, marketPackage) || isPackageEnabled(appContext, EventNames.lookup("", ""))) {
                    if (context instanceof Activity) {
                        startInstalledApp((Activity) context, url);
                    } else {
                        // A plain Context has no startActivityForResult, so the call goes through
                        // a transient activity that calls launch again with itself.
                        TransActivityLauncher.start(context, new UrlActivityHandler(url));
                    }
                    return true;
                }
                Logger2.error(EventNames.lookup("", ""), EventNames.lookup("", ""));
                return false;
            } catch (Exception e) {
                Logger2.info(EventNames.lookup("", ""), EventNames.lookup("", ""), e);
                // Any exception during the check or the start is logged and still reported as
                // true.
                return true;
            }
        }
    }

    private static boolean startInstalledApp(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.error(EventNames.lookup("", ""), EventNames.lookup("", ""));
            return false;
        } else if (activity == null) {
            Logger2.error(EventNames.lookup("", ""), EventNames.lookup("", ""));
            return false;
        } else {
            try {
                Context appContext = activity.getApplicationContext();
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(EventNames.lookup("", ""));
                intent.setData(uri);
                String packageName = marketPackage;
                // The primary package is tried first. The fallback is used only if the primary is
                // not enabled, and false is returned if neither is.
                if (!isPackageEnabled(appContext, packageName)) {
                    // fall back to the alternative market package
                    if (!isPackageEnabled(appContext, EventNames.lookup("", ""))) {
                        Logger2.error(EventNames.lookup("", ""), EventNames.lookup("", ""));
                        return false;
                    }
                    packageName = EventNames.lookup("", "");
                }
                intent.setPackage(packageName);
                // Request code 100 goes with the intent; nothing in this class reads the result.
                activity.startActivityForResult(intent, 100);
            } catch (Exception e) {
                Logger2.info(EventNames.lookup("", ""), EventNames.lookup("", ""), e);
            }
            // Also reached after a caught exception, since the catch only logs.
            return true;
        }
    }
}
