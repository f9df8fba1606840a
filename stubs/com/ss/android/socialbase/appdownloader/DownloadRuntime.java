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

    public DownloadActionHandler getActionHandler() {
        return null;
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
        return null;
    }

    /** The notification channel of the downloads: none set, the installer's default is used. */
    public String getChannelId() {
        return null;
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
