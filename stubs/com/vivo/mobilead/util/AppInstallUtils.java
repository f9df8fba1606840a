// Stand-in for the vivo ad SDK's app opener: asks the host's package manager and opens apps and links.
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.DeeplinkInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickEventBuilder;

public final class AppInstallUtils {
    private AppInstallUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the ad's deep link in the app that handles it. */
    public static DeeplinkResult openDeeplink(Context context, AdModel ad, BackUrlInfo backUrlInfo, int position) {
        DeeplinkInfo deeplink = ad.getDeeplink();
        if (deeplink == null || TextUtils.isEmpty(deeplink.getUrl())) {
            return new DeeplinkResult(false, 1, "no link");
        }
        return start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink.getUrl())))
                ? new DeeplinkResult(true, 0, "") : new DeeplinkResult(false, 2, "no app handles the link");
    }

    /** Opens the ad's landing page when its app can't be opened. */
    public static boolean openFallback(Context context, AdModel ad, ClickEventBuilder builder) {
        String url = ad.getLandingUrl();
        return !TextUtils.isEmpty(url) && start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean openInstalledApp(Context context, String packageName, AdModel ad, String token,
                                           String sourceType, String position) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null && start(context, intent);
    }

    /** The given bit (counted from 1) of the flags. */
    public static int getBit(int flags, int bit) {
        return (flags >> (bit - 1)) & 1;
    }

    /** Opens the ad's landing page (its H5 page when it has no landing address) through the host. */
    public static boolean openLandingPage(Context context, AdModel ad, boolean fromClick, boolean autoDownload,
                                          BackUrlInfo backUrlInfo, String sourceAppend, int position, int scene,
                                          int taskId, boolean afterVideo, String closeReason, int videoPosition,
                                          boolean autoOpened, int endType) {
        String url = TextUtils.isEmpty(ad.getLandingUrl()) ? ad.getH5Url() : ad.getLandingUrl();
        return !TextUtils.isEmpty(url) && start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean openLandingPageLegacy(Context context, AdModel ad, boolean fromClick, boolean autoDownload,
                                                BackUrlInfo backUrlInfo, String sourceAppend, int position, int scene,
                                                int taskId, boolean afterVideo, String closeReason, int videoPosition,
                                                boolean autoOpened) {
        return openLandingPage(context, ad, fromClick, autoDownload, backUrlInfo, sourceAppend, position, scene,
                taskId, afterVideo, closeReason, videoPosition, autoOpened, 0);
    }

    private static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
