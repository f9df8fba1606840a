// Stand-in for the download library's bookkeeping of the "install from unknown sources" prompt: no host app
// hooks it, so nothing is intercepted and no source app is returned to.
package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public final class InstallEventHandler {
    private InstallEventHandler() {
    }

    public static boolean shouldIntercept() {
        return false;
    }

    public static boolean tryInstallFromSource(Activity activity, Intent intent, int type, JSONObject extra) {
        return false;
    }

    public static boolean returnToSource(Activity activity, Intent intent, boolean install) {
        return false;
    }

    public static void markInstalled(int type, JSONObject extra) {
    }

    public static void markHandled(int type, JSONObject extra) {
    }

    public static void markCancelled(int type, JSONObject extra) {
    }

    /** Whether the app may ask to install packages. */
    public static boolean isEnabled(android.content.Context context) {
        return context != null && context.getPackageManager().canRequestPackageInstalls();
    }

    /** The outcome of a ROM install rule: 0 when it applies. No ROM rules apply here. */
    public static final class RuleResult {
        public int code = -1;
    }

    public static RuleResult checkInstallRule(JSONObject rule, com.ss.android.socialbase.downloader.setting.DownloadSetting setting) {
        return new RuleResult();
    }

    public static RuleResult checkUpdateRule(JSONObject rule, com.ss.android.socialbase.downloader.setting.DownloadSetting setting) {
        return new RuleResult();
    }

    public static boolean installByRule(android.content.Context context, Intent intent, JSONObject rule, int downloadId, ResultInfo result) {
        return false;
    }

    /** How a file already on the device is handled: no policy (-1). */
    public static int getInstallPolicy(com.ss.android.socialbase.downloader.setting.DownloadSetting setting) {
        return -1;
    }

    private static final java.util.List<InstallResultListener> RESULT_LISTENERS = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Told when an install attempt of a task has a result. */
    public interface InstallResultListener {
        void onDownloadInfoChanged(com.ss.android.socialbase.downloader.model.DownloadInfo info, ResultInfo result);
    }

    public static void addResultListener(InstallResultListener listener) {
        if (listener != null && !RESULT_LISTENERS.contains(listener)) {
            RESULT_LISTENERS.add(listener);
        }
    }
}
