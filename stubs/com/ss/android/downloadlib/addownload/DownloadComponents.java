// Stand-in for the ad download library's component hub: hands out the app context, the library's JSON settings and its services.
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.util.Log;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

public final class DownloadComponents {
    private static final String TAG = "DownloadComponents";
    private static final ExceptionMonitor EXCEPTION_MONITOR = new ExceptionMonitor();

    private DownloadComponents() {
    }

    public static Context getContext() {
        return DownloadComponentManager.getAppContext();
    }

    /** The library's settings (the app sets none, so they are empty and each caller takes its default). */
    public static JSONObject getConfig() {
        return DownloadSetting.getGlobalSettings();
    }

    public static JSONObject getDownloadSettings() {
        return getConfig();
    }

    public static ExceptionMonitor getExceptionMonitor() {
        return EXCEPTION_MONITOR;
    }

    public static ExceptionMonitor getExceptionReporter() {
        return EXCEPTION_MONITOR;
    }

    /** Reports the library's caught exceptions to the log. */
    public static final class ExceptionMonitor {
        public void reportException(Throwable t, String where) {
            Log.w(TAG, where, t);
        }

        public void report(Throwable t, String where) {
            reportException(t, where);
        }

        public void logException(Throwable t, String where) {
            reportException(t, where);
        }

        public void report(Object info, Throwable t, int code) {
            Log.w(TAG, "error " + code, t);
        }
    }

    public static JSONObject getSettingsJson() {
        return getConfig();
    }

    /** The host's download config: none, so installed apps are not version-checked. */
    public static com.ss.android.download.api.config.DownloadConfig2 getDownloadConfig() {
        return null;
    }

    public static PermissionChecker getPermissionChecker() {
        return PERMISSION_CHECKER;
    }

    private static final PermissionChecker PERMISSION_CHECKER = new PermissionChecker();

    /** Whether the app holds a permission. */
    public static final class PermissionChecker {
        public boolean hasPermission(Context context, String permission) {
            return context != null && context.checkSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
        }
    }

    /** The host's file converter: none. */
    public static com.ss.android.download.api.config.FileConverter getFileConverter() {
        return null;
    }

    private static final DialogHelper DIALOG_HELPER = new DialogHelper();

    public static DialogHelper getDialogHelper() {
        return DIALOG_HELPER;
    }

    /** Makes the library's dialogs: a system AlertDialog from the dialog model (the host sets no dialog maker). */
    public static final class DialogHelper {
        public android.app.Dialog createDialog(final com.ss.android.download.api.model.dialog.DialogBuilder model) {
            if (!(model.context instanceof android.app.Activity)) {
                return null;
            }
            final com.ss.android.download.api.model.dialog.DialogListener listener = model.listener;
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(model.context)
                    .setTitle(model.title)
                    .setMessage(model.message)
                    .setPositiveButton(model.positiveText, (dialog, which) -> {
                        if (listener != null) listener.onPositiveClick(dialog);
                    })
                    .setNegativeButton(model.negativeText, (dialog, which) -> {
                        if (listener != null) listener.onNegativeClick(dialog);
                    })
                    .setOnCancelListener(dialog -> {
                        if (listener != null) listener.onCancel(dialog);
                    });
            android.app.AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(model.canceledOnTouchOutside);
            return dialog;
        }
    }

    private static final Logger LOGGER = new Logger();
    private static final ToastManager TOAST_MANAGER = new ToastManager();

    public static Logger getLogger() {
        return LOGGER;
    }

    public static ToastManager getToastManager() {
        return TOAST_MANAGER;
    }

    /** Logs the library's errors. */
    public static final class Logger {
        public void logError(Throwable t, String message) {
            Log.e(TAG, message, t);
        }

        public void log(int type, Context context, com.ss.android.download.api.download.DownloadModel model, String message,
                        android.graphics.drawable.Drawable icon, int duration) {
            Log.i(TAG, type + ": " + message);
        }
    }

    /** Shows the library's toasts as system toasts on the main thread. */
    public static final class ToastManager {
        public void show(int type, String title, com.ss.android.download.api.download.DownloadModel model, String text,
                         android.graphics.drawable.Drawable icon, int duration) {
            Context context = getContext();
            if (context == null || android.text.TextUtils.isEmpty(text)) {
                return;
            }
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
                    android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show());
        }
    }

    /** The context under the other names the library uses. */
    public static Context getAppContext() {
        return getContext();
    }

    public static Context getInstance() {
        return getContext();
    }

    public static void setContext(Context context) {
        if (context != null) {
            DownloadComponentManager.setAppContext(context.getApplicationContext());
        }
    }

    public static JSONObject getSettings() {
        return getConfig();
    }

    public static JSONObject getGlobalSettings() {
        return getConfig();
    }

    /** The folder the engine downloads into: the app's download folder. */
    public static String getDownloadDirectory() {
        Context context = getContext();
        java.io.File dir = context == null ? null : context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static ExceptionMonitor getErrorLogger() {
        return EXCEPTION_MONITOR;
    }

    public static ExceptionMonitor getMonitor() {
        return EXCEPTION_MONITOR;
    }

    /** The app's name and platform id, as the compliance and jump code report them. */
    public static final class AppInfo {
        public String appName;
        public String appId;
    }

    public static AppInfo getAppInfo() {
        AppInfo info = new AppInfo();
        Context context = getContext();
        if (context != null) {
            info.appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        }
        return info;
    }

    /** Whether the app is in the background, from the engine's app state watcher. */
    public static final class AppStatusChecker {
        public boolean isAppInBackground() {
            return !com.ss.android.socialbase.downloader.common.AppStatusManager.getInstance().isAppForeground();
        }
    }

    private static final AppStatusChecker APP_STATUS_CHECKER = new AppStatusChecker();

    public static AppStatusChecker getAppStatusChecker() {
        return APP_STATUS_CHECKER;
    }

    /** Shows the library's messages (the ui factory, the action and event dispatchers): a system toast. */
    public static final class UiFactory {
        public void showToast(int type, Context context, com.ss.android.download.api.download.DownloadModel model,
                              String text, android.graphics.drawable.Drawable icon, int duration) {
            TOAST_MANAGER.show(type, null, model, text, icon, duration);
        }

        public void dispatch(int type, Context context, com.ss.android.download.api.download.DownloadModel model,
                             String text, android.graphics.drawable.Drawable icon, int duration) {
            showToast(type, context, model, text, icon, duration);
        }
    }

    private static final UiFactory UI_FACTORY = new UiFactory();

    public static UiFactory getDownloadUiFactory() {
        return UI_FACTORY;
    }

    public static UiFactory getActionHandler() {
        return UI_FACTORY;
    }

    public static UiFactory getEventDispatcher() {
        return UI_FACTORY;
    }

    /** The host's handlers of an ad's actions, item clicks and download events: the app sets none, so they do nothing. */
    public static final class HostHandler implements com.ss.android.download.api.config.DownloadActionDispatcher {
        @Override
        public void dispatch(Context context, com.ss.android.download.api.download.DownloadModel model,
                             com.ss.android.download.api.download.DownloadController controller,
                             com.ss.android.download.api.download.DownloadEventConfig eventConfig, String packageName, String tag) {
        }

        public void dispatch(Context context, com.ss.android.download.api.download.DownloadModel model,
                             com.ss.android.download.api.download.DownloadController controller,
                             com.ss.android.download.api.download.DownloadEventConfig eventConfig) {
        }

        public void handleAction(Context context, com.ss.android.download.api.download.DownloadModel model,
                                 com.ss.android.download.api.download.DownloadController controller,
                                 com.ss.android.download.api.download.DownloadEventConfig eventConfig, String packageName, int type) {
        }

        public void sendEvent(Context context, com.ss.android.download.api.download.DownloadModel model,
                              com.ss.android.download.api.download.DownloadController controller,
                              com.ss.android.download.api.download.DownloadEventConfig eventConfig, String packageName, int type) {
        }

        public void reportStats(Object a, Object b, Object c, Object d, Object e, int type) {
        }
    }

    private static final HostHandler HOST_HANDLER = new HostHandler();

    public static com.ss.android.download.api.config.DownloadActionDispatcher getActionDispatcher() {
        return HOST_HANDLER;
    }

    public static HostHandler getActionDepend() {
        return HOST_HANDLER;
    }

    public static HostHandler getItemClickDispatcher() {
        return HOST_HANDLER;
    }

    public static HostHandler getEventHandler() {
        return HOST_HANDLER;
    }

    public static HostHandler getStatsReporter() {
        return HOST_HANDLER;
    }

    /** The host's encryptor of report bodies: none is set, so bodies go as they are. */
    public static final class Encryptor {
        public byte[] encrypt(byte[] data, int length) {
            return data;
        }
    }

    private static final Encryptor ENCRYPTOR = new Encryptor();

    public static Encryptor getEncryptor() {
        return ENCRYPTOR;
    }

    private static final com.ss.android.download.api.config.HttpService HTTP_SERVICE = new com.ss.android.download.api.config.HttpService();

    public static com.ss.android.download.api.config.HttpService getHttpService() {
        return HTTP_SERVICE;
    }

    public static com.ss.android.download.api.config.HttpService getNetRequest() {
        return HTTP_SERVICE;
    }

    private static final com.ss.android.download.api.config.DownloadDialogFactory DIALOG_FACTORY =
            new com.ss.android.download.api.config.DownloadDialogFactory();

    public static com.ss.android.download.api.config.DownloadDialogFactory getDialogFactory() {
        return DIALOG_FACTORY;
    }

    /** Host hooks that the app doesn't set (each caller checks for none). */
    public interface InstallInterceptor {
        boolean shouldIntercept(boolean isAsyncInstall);
    }

    public interface EventListener {
        void sendEvent(com.ss.android.download.api.model.DownloadModel2 event);

        void sendEventForced(com.ss.android.download.api.model.DownloadModel2 event);
    }

    public interface RetryListener {
        void clearCache();

        boolean requestDiskSpace(int downloadId, String url, boolean force, long size);
    }

    public interface SettingsChecker {
        boolean isDisabled();
    }

    public interface DelayStrategy {
        long getDelay();

        boolean hasPending();

        void register(long id);

        void reset();

        void resume();

        boolean tryDelay(int downloadId, String url, boolean checkSpace, long size);
    }

    public static InstallInterceptor getInterceptor() {
        return null;
    }

    public static EventListener getListener() {
        return null;
    }

    public static RetryListener getRetryListener() {
        return null;
    }

    public static SettingsChecker getSettingsChecker() {
        return null;
    }

    public static DelayStrategy getStrategy() {
        return null;
    }

    public static com.ss.android.download.api.config.DownloadCleanListener getDownloadCleanListener() {
        return null;
    }
}
