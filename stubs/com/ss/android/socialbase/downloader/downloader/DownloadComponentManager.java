// Stand-in for the download engine's components: the app context and the threads that the download tasks run on.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public final class DownloadComponentManager {
    private static volatile Context appContext;
    private static final ExecutorService CPU_EXECUTOR = Executors.newCachedThreadPool();
    private static volatile OkHttpClient httpClient;

    private DownloadComponentManager() {
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    /** Told that the device runs the OPPO ROM; the engine keeps no ROM-specific state. */
    public static void ensureOPPO() {
    }

    /** Whether the engine's services stay down after the system stops them: they do not. */
    public static boolean notAutoRebootService() {
        return false;
    }

    public static ExecutorService getCPUThreadExecutor() {
        return CPU_EXECUTOR;
    }

    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    private static final java.util.concurrent.ScheduledExecutorService SCHEDULER =
            Executors.newSingleThreadScheduledExecutor();
    private static volatile com.ss.android.socialbase.downloader.monitor.InnerEventListener innerEventListener;
    private static final EventListener EVENT_LISTENER = new EventListener() {
        @Override
        public void onEvent(int downloadId, String event, org.json.JSONObject data) {
            com.ss.android.socialbase.downloader.monitor.InnerEventListener listener = innerEventListener;
            if (listener != null) {
                listener.onEvent(downloadId, event, data);
            }
        }
    };

    /** Where the engine's events go (the ad library sets its listener when it starts). */
    public static void setDownloadEventListener(com.ss.android.socialbase.downloader.monitor.InnerEventListener listener) {
        innerEventListener = listener;
    }

    /** The engine's events go to the listener set by setDownloadEventListener (none until then). */
    public interface EventListener {
        void onEvent(int downloadId, String event, org.json.JSONObject data);
    }

    public static EventListener getEventListener() {
        return EVENT_LISTENER;
    }

    /** Whether unfinished tasks run again when the device comes back online: they do not (the tasks live in memory). */
    public static boolean needAutoRefreshUnSuccessTask() {
        return false;
    }

    public static void submitIOTask(Runnable task) {
        CPU_EXECUTOR.execute(task);
    }

    public static void submitScheduleTask(Runnable task, long delay, java.util.concurrent.TimeUnit unit) {
        SCHEDULER.schedule(task, delay, unit);
    }

    private static final DownloadCache DOWNLOAD_CACHE = new DownloadCache();

    /** Where the engine keeps its tasks: in memory, so an update needs no saving. */
    public static final class DownloadCache {
        public void updateDownloadInfo(com.ss.android.socialbase.downloader.model.DownloadInfo info) {
        }
    }

    public static DownloadCache getDownloadCache() {
        return DOWNLOAD_CACHE;
    }
}
