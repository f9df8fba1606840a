// Stand-in for the download library's runtime: the handlers and factories that a host app may set (the app sets none),
// and where a built task goes: to the download engine.
package com.ss.android.socialbase.appdownloader;

import com.ss.android.socialbase.appdownloader.api.DialogBuilderFactory;
import com.ss.android.socialbase.appdownloader.api.DownloadActionHandler;
import com.ss.android.socialbase.appdownloader.c.g;
import com.ss.android.socialbase.appdownloader.event.Installer;
import com.ss.android.socialbase.appdownloader.event.UriProvider;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.IReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.exception.BaseException;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

public class DownloadRuntime {
    private static final DownloadRuntime INSTANCE = new DownloadRuntime();

    public static DownloadRuntime getInstance() {
        return INSTANCE;
    }

    public static DownloadRuntime get() {
        return INSTANCE;
    }

    private volatile String channelId;
    private volatile DownloadActionHandler actionHandler;
    private volatile com.ss.android.socialbase.appdownloader.callback.AppInstallListener installListener;
    private volatile com.ss.android.socialbase.appdownloader.callback.DownloadActionHandler taskHandler;
    private volatile com.ss.android.socialbase.appdownloader.callback.DownloadStatusChangeListener statusListener;
    private volatile IReserveWifiStatusListener reserveWifiListener;
    private volatile Object statusCollector;
    private volatile com.ss.android.socialbase.appdownloader.listener.DownloadTaskListener taskListener;
    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    private Runnable countdown;

    /** What the ad library sets when it starts: the channel, its dialogs, its task and package handlers. */
    public void init(Context context, String channelId,
                     com.ss.android.socialbase.appdownloader.callback.AppInstallListener installListener,
                     com.ss.android.socialbase.appdownloader.callback.DownloadActionHandler taskHandler,
                     DownloadActionHandler actionHandler) {
        com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.setAppContext(context);
        this.channelId = channelId;
        this.installListener = installListener;
        this.taskHandler = taskHandler;
        this.actionHandler = actionHandler;
    }

    public void setStatusListener(com.ss.android.socialbase.appdownloader.callback.DownloadStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setReserveWifiListener(IReserveWifiStatusListener listener) {
        reserveWifiListener = listener;
    }

    public void setStatusCollector(Object collector) {
        statusCollector = collector;
    }

    public void setTaskListener(com.ss.android.socialbase.appdownloader.listener.DownloadTaskListener listener) {
        taskListener = listener;
    }

    /** (Re)starts the countdown; when it ends the task listener hears success if the app is in front, else failure. */
    public synchronized void startCountdown(int seconds) {
        if (countdown != null) {
            mainHandler.removeCallbacks(countdown);
        }
        countdown = new Runnable() {
            @Override
            public void run() {
                com.ss.android.socialbase.appdownloader.listener.DownloadTaskListener listener = taskListener;
                if (listener == null) {
                    return;
                }
                if (com.ss.android.socialbase.downloader.common.AppStatusManager.getInstance().isAppForeground()) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        };
        mainHandler.postDelayed(countdown, Math.max(0, seconds) * 1000L);
    }

    public static void cancelNotification(Context context, int id) {
        com.ss.android.socialbase.downloader.notification.DownloadNotificationManager.getInstance().cancelNotification(id);
    }

    /** Installs the task's file. */
    public static void startInstall(Context context, int id) {
        AppInstaller.installDownload(context, id, true);
    }

    /** Goes on with a task by its status: a finished one is installed, another one resumed. */
    public void dispatchAction(Context context, int id, int status) {
        if (status == DownloadInfo.STATUS_SUCCESSFUL) {
            startInstall(context, id);
        } else {
            Downloader.getInstance(context).resume(id);
        }
    }

    /** The engine's task of the url. */
    public DownloadInfo findDownloadInfo(Context context, String url) {
        return Downloader.getInstance(context).getDownloadInfo(url, null);
    }

    public DownloadInfo getDownloadInfo(Context context, String url) {
        return findDownloadInfo(context, url);
    }

    public DownloadActionHandler getActionHandler() {
        return actionHandler;
    }

    public DownloadActionHandler getDownloadActionHandler() {
        return null;
    }

    public DialogBuilderFactory getDialogFactory() {
        return null;
    }

    public com.ss.android.socialbase.appdownloader.event.DialogBuilderFactory getDialogBuilderFactory() {
        return null;
    }

    public Installer getInstaller() {
        return null;
    }

    public UriProvider getUriProvider() {
        return null;
    }

    public InstallEventMonitor getInstallEventMonitor() {
        return null;
    }

    public InstallInterceptor getInstallInterceptor() {
        return null;
    }

    public OpenInstallerListener getOpenInstallerListener() {
        return null;
    }

    public NotificationBuilderFactory getNotificationBuilderFactory() {
        return null;
    }

    public g n() {
        return null;
    }

    public IReserveWifiStatusListener o() {
        return reserveWifiListener;
    }

    /** The notification channel of the downloads: the one set at init (when empty, the installer's default is used). */
    public String getChannelId() {
        return channelId;
    }

    /** The app's file provider for install URIs: its package name and ".fileprovider". */
    public String getFileProviderAuthority() {
        Context context = com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext();
        return context == null ? null : context.getPackageName() + ".fileprovider";
    }

    public boolean needExtraPackageFlags() {
        return false;
    }

    public void onInstallStart() {
    }

    /** Starts the task that the builder describes. */
    public void addDownloadTask(DownloadTaskBuilder builder) {
        Downloader.getInstance(builder.context).start(builder.build());
    }

    public interface InstallEventMonitor {
        void onInstallEvent(DownloadInfo info, BaseException error, int code);
    }

    public interface InstallInterceptor {
        boolean installApp(Intent intent);
    }

    public interface OpenInstallerListener {
        void onOpenInstaller(DownloadInfo info, String extra);
    }

    public interface NotificationBuilderFactory {
        NotificationCompat.Builder createBuilder(Context context, String channelId);
    }

    /** The engine's tasks. */
    public java.util.List<DownloadInfo> getDownloadInfoList(Context context) {
        return Downloader.getInstance(context).getAllDownloadInfo();
    }

    /** Starts the task and answers its id. */
    public int enqueue(DownloadTaskBuilder builder) {
        DownloadInfo info = builder.build();
        Downloader.getInstance(builder.context).start(info);
        return info.getId();
    }

    /** The engine's task for this url, if any. */
    public DownloadInfo findInfo(String title, String url) {
        Context context = com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext();
        if (context == null || url == null) return null;
        for (DownloadInfo info : Downloader.getInstance(context).getAllDownloadInfo()) {
            if (url.equals(info.getUrl())) return info;
        }
        return null;
    }

    /** The host keeps no index of files saved outside the engine. */
    public String findExistingFile(String name, String mimeType) {
        return null;
    }
}
