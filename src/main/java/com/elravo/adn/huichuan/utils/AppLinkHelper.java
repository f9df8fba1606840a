/*
 * Tells whether some installed activity can handle a URL, using the SDK's stored application
 * context, and opens URLs through the Nav router with the caller's context.
 */
package com.elravo.adn.huichuan.utils;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.elravo.adn.huichuan.api.SdkConfig2;
import com.elravo.external.nav.Nav;

public class AppLinkHelper {
    public static boolean canResolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Intent launchIntent = new Intent(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        launchIntent.setData(Uri.parse(url));
        // Any exception while reaching the package manager is printed and reported as false, the
        // same answer as an unresolvable URL.
        try {
            PackageManager packageManager = SdkConfig2.getAppContext().getPackageManager();
            if (packageManager != null) {
                return launchIntent.resolveActivity(packageManager) != null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean openUrl(Context context, String url) {
        if (context == null) {
            return false;
        }
        // A null context returns false before the router chain is built.
        return Nav.a(context).u().d(url);
    }
}
