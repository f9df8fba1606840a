// Stand-in for the vivo ad SDK's download click handling: opens the app when it is there, else its page; downloads nothing.
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ClickEventBuilder;

public final class DownloadClickHandler {
    private DownloadClickHandler() {
    }

    /** 1 the app was opened, 2 the ad's page was opened, -1 nothing to open. */
    public static int handleDownloadClick(Context context, AdModel ad, ClickEventBuilder builder) {
        if (ad.getAppInfo() != null && AppInstallUtils.isAppInstalled(context, ad.getAppInfo().getPackageName())) {
            return AppInstallUtils.openInstalledApp(context, ad.getAppInfo().getPackageName(), ad, null, null, null)
                    ? 1 : -1;
        }
        return AppInstallUtils.openFallback(context, ad, builder) ? 2 : -1;
    }

    /** Whether the click goes to the SDK's own handling (the ad asks for it) rather than the page's. */
    public static boolean useDirectHandling(AdModel ad) {
        return ad != null && ad.toJson().optBoolean("directHandling", false);
    }

    public static int handleDirectly(Context context, AdModel ad, int from, ClickEventBuilder builder) {
        return handleDownloadClick(context, ad, builder);
    }
}
