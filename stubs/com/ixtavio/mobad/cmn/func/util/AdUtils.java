// Stand-in for the MobAd SDK's ad helper (called members only): the openers hand on to the first commit's instant
// app, package, browser and intent helpers.
package com.ixtavio.mobad.cmn.func.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.oplus.instant.router.callback.Callback;
import com.ixtavio.cmn.an.packages.PackageUtils;
import com.ixtavio.cmn.biz.web.browser.BrowserLauncher;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.cmn.func.adhandler.AdEventHandler;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor;
import com.ixtavio.mobad.model.cache.AdMeta;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.activity.webview.util.WebViewUtils;

public final class AdUtils {

    private static volatile boolean initialized;
    private static volatile PackageInstallMonitor.InstallInfo installCallback;
    private static volatile String appKey;

    private AdUtils() {
    }

    /** Whether the SDK runs here and was initialised (MobAdInitCleaner sets it once its parts are started). */
    public static boolean checkSdkReady() {
        return isKitKatOrAbove() && initialized;
    }

    /** The host's callback for installs of ads' packages; none is registered in this build. */
    public static PackageInstallMonitor.InstallInfo getInstallCallback() {
        return installCallback;
    }

    /** The name of the SDK library the web page talks to; this build has none to give. */
    public static String getLibraryName() {
        return "";
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized() {
        initialized = true;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static boolean isKitKatOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** The number of plain files in the directory. */
    public static int countFilesAt(String path) {
        File[] files = path == null ? null : new File(path).listFiles();
        int count = 0;
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    count++;
                }
            }
        }
        return count;
    }

    private static SharedPreferences records(Context context) {
        return context.getSharedPreferences("mobad_records", Context.MODE_PRIVATE);
    }

    /** The kept time records (key and time in ms). */
    public static Map<String, Long> getAllLongValues(Context context) {
        Map<String, Long> values = new HashMap<>();
        if (context == null) {
            return values;
        }
        for (Map.Entry<String, ?> entry : records(context).getAll().entrySet()) {
            if (entry.getValue() instanceof Long) {
                values.put(entry.getKey(), (Long) entry.getValue());
            }
        }
        return values;
    }

    public static void removeLongValue(Context context, String key) {
        if (context != null && key != null) {
            records(context).edit().remove(key).apply();
        }
    }

    /** The request of one slot: its id, ad type, the caller's id and the packages it names, with a new request id. */
    public static AdMeta buildReportInfo(AdSession session, String posId, int adType, String icId,
            List<String> packageNames) {
        AdMeta meta = new AdMeta();
        meta.setPosId(posId);
        meta.setPageSize(adType);
        meta.setTraceId(icId);
        meta.setTags(packageNames);
        meta.setRequestId(UUID.randomUUID().toString());
        return meta;
    }

    /** The SDK's version code, as the web bridge reports it. */
    public static int getVersionCode() {
        return WebViewUtils.getVersionCode();
    }

    /** The system build's display id. */
    public static String getSystemPropertyValue() {
        return Build.DISPLAY;
    }

    /** Opens the instant app `pkgName` at `deeplinkUrl` for the caller `orderId`, reporting to `callback`. */
    public static void openInstantApp(Context context, String orderId, String pkgName, String deeplinkUrl,
            Callback callback, String deeplinkExtras) {
        InstantHelper.request2(context, pkgName, orderId, deeplinkUrl, callback, deeplinkExtras, null);
    }

    public static void openInstantAppSimple(Context context, String orderId, String pkgName, String deeplinkUrl,
            String deeplinkExtras) {
        InstantHelper.request2(context, pkgName, orderId, deeplinkUrl, null, deeplinkExtras, null);
    }

    public static boolean isAppAvailable(Context context, String packageName) {
        return PackageUtils.isPackageInstalled(context, packageName);
    }

    /** Opens the uri with whichever app handles it; false if none does. */
    public static boolean openUri(Context context, String uri) {
        if (context == null || uri == null || uri.isEmpty()) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the url in the browser. */
    public static boolean openInPackage(Context context, String url) {
        return BrowserLauncher.openUrl(context, url);
    }
    /** The page's confirm dialog for the ad handler: g's check of the view's activity, which goes on when confirmed. */
    public static AdEventHandler.AdHandlerCallback newViewHandler(Context context, View view) {
        final com.ixtavio.mobad.cmn.func.adhandler.a_2.c check = g.a(context, view);
        return new AdEventHandler.AdHandlerCallback() {
            @Override
            public void onShowDialog(final AdEventHandler.ResultCallback callback) {
                check.a(new com.ixtavio.mobad.cmn.func.adhandler.a_2.b() {
                    @Override
                    public void a() {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                });
            }

            @Override
            public void onHideDialog() {
            }
        };
    }

    public static AdEventHandler.AdHandlerCallback createCallback(Activity activity) {
        return newViewHandler(activity, null);
    }

    /** Whether the activity class is declared with the standard launch mode (g's check). */
    public static boolean isStandardLaunchMode(Context context, Class activityClass) {
        return g.b(context, activityClass);
    }

    /** A time record (g's store). */
    public static void saveLongValue(Context context, String key, long value) {
        g.a(context, key, value);
    }

    public static long getSavedLong(Context context, String key) {
        return g.d(context, key);
    }

    /** Opens the material's link, else starts its app if installed (g's launch, without the open reports). */
    public static boolean tryLaunch(AdSession session, AdItemData data, MaterialData material, int[] coords) {
        if (session == null || data == null || material == null) {
            return false;
        }
        String uri = material.r();
        if (uri != null && !uri.isEmpty() && g.b(session.getContext(), uri)) {
            return true;
        }
        return g.a(session.getContext(), material.getPackageName());
    }

    /** Whether the activity is still there to show an ad in. */
    public static boolean isActive(android.app.Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Whether the ad opens its page directly: its material names no app to download. */
    public static boolean isDirectOpen(AdItemData data, MaterialData material) {
        return material == null || TextUtils.isEmpty(material.getPackageName());
    }

    public static boolean isAndroidQOrBelow() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q;
    }
}
