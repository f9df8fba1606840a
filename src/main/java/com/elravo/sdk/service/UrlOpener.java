/*
 * Launches an activity to view the given URL, steering it to one installed app when the URL
 * matches that app's pattern, and opens a fallback address if the launch throws.
 */
package com.elravo.sdk.service;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Intent;
import android.net.Uri;

import com.elravo.sdk.util.ActivityLauncher;
import com.elravo.sdk.util.PackageChecker;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.UrlChecker;
import com.elravo.sdk.util.UrlOpenerApi;

public class UrlOpener implements UrlOpenerApi {

    private static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");

    @Override
    public void openUrl(String url, String fallbackUrl) {
        Intent intent = new Intent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Uri.parse(url));
        // Android requires NEW_TASK when an activity is started from a non-activity context; the
        // app branch adds CLEAR_TASK so the target opens in a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Url 符合条件且目标应用已安装时，交由该应用打开
        if (UrlChecker.matchesAppUrl(url) && PackageChecker.isAppInstalled(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setPackage(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        try {
            ActivityLauncher.startActivity(intent);
        } catch (Throwable e) {
            // Any Throwable from the launch ends here; an empty fallback reuses the original URL.
            ActivityLauncher.openFallbackUrl(StringUtil.isEmpty(fallbackUrl) ? url : fallbackUrl);
        }
    }

}
