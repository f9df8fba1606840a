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
}
