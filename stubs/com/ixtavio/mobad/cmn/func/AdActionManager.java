// Stand-in for the MobAd SDK's ad action contract (implemented by AdFuncProvider): opens an ad's instant app, page,
// url or market entry, deep link, download or package file, and reports its events.
package com.ixtavio.mobad.cmn.func;

import android.content.Context;

import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.download.DownloadClient;
import com.ixtavio.mobad.f.install.ApkInstaller;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.remote.IAdService;
import com.ixtavio.mobad.remote.IReportService;

public interface AdActionManager {

    /** The result of an open; its users name the failure onFailure, AdFuncProvider onError. */
    interface FuncCallback {
        void onSuccess();

        void onFailure(int code, String message);

        default void onError(int code, String message) {
            onFailure(code, message);
        }
    }

    void openInstantApp(Context context, String orderId, String pkgName, String deeplinkUrl, FuncCallback callback,
            String deeplinkExtras);

    void openInstantAppSimple(Context context, String orderId, String pkgName, String deeplinkUrl,
            String deeplinkExtras);

    void openAdActivity(AdSession session, String s1, String s2, AdItemData adItemData, String s3,
            IAdService adService);

    void openAdActivityWithReport(AdSession session, String s1, String s2, AdItemData adItemData, String s3,
            String s4, IAdService adService, IReportService reportService, long l);

    boolean isAppAvailable(Context context, String s);

    boolean launchWithRequest(Context context, String s1, String s2, String s3);

    boolean reportEvent(Context context, String s1, String s2, String s3, String s4, String s5, String s6, String s7);

    boolean openWeChatBusinessView(Context context, String s1, String s2, String s3);

    boolean openUri(Context context, String s);

    void openUrl(Context context, String url);

    boolean openInPackage(Context context, String url);

    boolean launch(Context context, String url);

    /** Opens the ad's deep link. */
    default boolean openDeepLink(Context context, String deepLinkInfo, String url, String postbackApi) {
        return openUri(context, url);
    }

    /** Adds the app to the user's list (a reservation); there is no list service in this build. */
    default boolean addToList(Context context, String id) {
        return false;
    }

    default boolean removeFromList(Context context, String id) {
        return false;
    }

    /** Hands the download to the download client. */
    default boolean download(Context context, String downloadUrl) {
        DownloadClient.getInstance(context).startTask(downloadUrl, downloadUrl, null, null, null);
        return true;
    }

    /** Installs the package file. */
    default boolean installPackage(Context context, String apkPath) {
        return ApkInstaller.install(context, apkPath);
    }
}
