// Stand-in for the ad download library's open resolver: each form opens the ad's app the way JumpHelper does it.
package com.ss.android.downloadlib.util;

import android.content.Context;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadad.api.model.DownloadEvent;
import com.ss.android.downloadlib.addownload.cache.DownloadBundle;
import com.ss.android.downloadlib.addownload.cache.DownloadResult;

public final class DownloadResultResolver {
    private DownloadResultResolver() {
    }

    /** Opens the ad's deep link. */
    public static DownloadResult resolve(String openUrl, DownloadEvent event) {
        return JumpHelper.openAppByPackage(openUrl, event);
    }

    /** Opens the installed app by its package. */
    public static DownloadResult resolve(Context context, String packageName, DownloadEvent event) {
        return JumpHelper.openUrlWithFallback(context, packageName, event);
    }

    /** The deep link, then the package when the guide allows it. */
    public static DownloadResult resolve(AdDownloadInfo info, String openUrl, String packageName) {
        return JumpHelper.openFallbackIntent(info, openUrl, packageName);
    }

    /** Opens the app's page in the market. */
    public static DownloadResult resolve(Context context, DownloadBundle bundle, String packageName) {
        return JumpHelper.openMarketForModel(context, bundle, packageName);
    }

    /** Opens the link. */
    public static DownloadResult resolve(Context context, android.net.Uri uri) {
        return JumpHelper.openUri(context, uri);
    }
}
