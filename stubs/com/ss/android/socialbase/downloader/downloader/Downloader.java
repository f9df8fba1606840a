// Stand-in for the download engine: keeps the app's download tasks and runs each one (fetch over okhttp into its file).
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.depend.IDownloadCacheSyncStatusListener;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Downloader {
    private static volatile Downloader instance;

    private final Map<Integer, DownloadInfo> tasks = new ConcurrentHashMap<>();
    private final Map<Integer, IDownloadListener> mainListeners = new ConcurrentHashMap<>();

    private Downloader(Context context) {
        DownloadComponentManager.setAppContext(context);
    }

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    instance = new Downloader(context);
                }
            }
        }
        return instance;
    }

    /** The listener of tasks that wait for Wi-Fi: the app registers none. */
    public IReserveWifiStatusListener getReserveWifiStatusListener() {
        return null;
    }

    /** The task with the given id, or null. */
    public DownloadInfo getDownloadInfo(int id) {
        return tasks.get(id);
    }

    /** Adds a task and starts it on the engine's threads. */
    public void start(DownloadInfo info) {
        tasks.put(info.getId(), info);
        restart(info.getId());
    }

    /** Runs the task with the given id again, unless it has finished. */
    public void restart(int id) {
        final DownloadInfo info = tasks.get(id);
        if (info == null || info.getStatus() == DownloadInfo.STATUS_SUCCESSFUL
                || info.getStatus() == DownloadInfo.STATUS_DOWNLOADING) {
            return;
        }
        info.setStatus(DownloadInfo.STATUS_DOWNLOADING);
        notifyListener(info);
        DownloadComponentManager.getCPUThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                fetch(info);
            }
        });
    }

    /** Stops the task; it may be resumed. */
    public void pause(int id) {
        DownloadInfo info = tasks.get(id);
        if (info != null && !info.isDownloadOverStatus()) {
            info.setStatus(DownloadInfo.STATUS_PAUSED);
            notifyListener(info);
        }
    }

    /** Runs a paused or failed task again. */
    public void resume(int id) {
        restart(id);
    }

    public List<DownloadInfo> getAllDownloadInfo() {
        return new ArrayList<>(tasks.values());
    }

    /** Forgets the task (its file stays). */
    public void clearDownloadData(int id) {
        tasks.remove(id);
    }

    /** Stops the task, forgets it and deletes its file. */
    public void cancel(int id) {
        DownloadInfo info = tasks.remove(id);
        if (info != null) {
            info.setStatus(DownloadInfo.STATUS_CANCELED);
            new File(info.getSavePath(), info.getName()).delete();
            notifyListener(info);
        }
    }

    /** The finished tasks of the MIME type. */
    public List<DownloadInfo> getSuccessedDownloadInfosWithMimeType(String mimeType) {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : tasks.values()) {
            if (info.getStatus() == DownloadInfo.STATUS_SUCCESSFUL && TextUtils.equals(mimeType, info.getMimeType())) {
                list.add(info);
            }
        }
        return list;
    }

    /** Runs again each failed task of the MIME types. */
    public void restartAllFailedDownloadTasks(List<String> mimeTypes) {
        for (DownloadInfo info : tasks.values()) {
            if (info.getStatus() == DownloadInfo.STATUS_FAILED && mimeTypes.contains(info.getMimeType())) {
                restart(info.getId());
            }
        }
    }

    /** The task's notification event listener: the app registers none. */
    public IDownloadNotificationEventListener getDownloadNotificationEventListener(int id) {
        return null;
    }

    /** The task's file URI provider: the app registers none. */
    public IDownloadFileUriProvider getDownloadFileUriProvider(int id) {
        return null;
    }

    /** Stops the task, forgets it and deletes its file (the engine keeps no other data to keep). */
    public void cancel(int id, boolean deleteData) {
        cancel(id);
    }

    /** The listener told of each status change of the task (one per task). */
    public void setMainThreadListener(int id, IDownloadListener listener) {
        if (listener != null) {
            mainListeners.put(id, listener);
        }
    }

    /** The flag the library passes changes nothing here. */
    public void setMainThreadListener(int id, IDownloadListener listener, boolean flag) {
        setMainThreadListener(id, listener);
    }

    public void removeTaskMainListener(int id) {
        mainListeners.remove(id);
    }

    private void notifyListener(DownloadInfo info) {
        IDownloadListener listener = mainListeners.get(info.getId());
        if (listener != null) {
            listener.onStatusChanged(info);
        }
    }

    /** Whether a paused or failed task can go on. */
    public boolean canResume(int id) {
        DownloadInfo info = tasks.get(id);
        return info != null && (info.getStatus() == DownloadInfo.STATUS_PAUSED || info.getStatus() == DownloadInfo.STATUS_FAILED);
    }

    /** The task of the url (in the folder, when one is given), or null. */
    public DownloadInfo getDownloadInfo(String url, String savePath) {
        for (DownloadInfo info : tasks.values()) {
            if (TextUtils.equals(url, info.getUrl()) && (savePath == null || TextUtils.equals(savePath, info.getSavePath()))) {
                return info;
            }
        }
        return null;
    }

    public int getDownloadId(String url, String savePath) {
        DownloadInfo info = getDownloadInfo(url, savePath);
        return info == null ? 0 : info.getId();
    }

    public boolean isDownloadSuccessAndFileNotExist(DownloadInfo info) {
        return info != null && info.getStatus() == DownloadInfo.STATUS_SUCCESSFUL && !new File(info.getTargetFilePath()).exists();
    }

    /** The engine runs no foreground service. */
    public boolean isDownloadServiceForeground(int id) {
        return false;
    }

    /** The tasks live in memory, so the cache is in sync at once: the listener gets them straight away. */
    public void registerDownloadCacheSyncListener(IDownloadCacheSyncStatusListener listener) {
        listener.onStart();
        listener.onCacheSyncStatus(getAllDownloadInfo());
        listener.onSuccess();
    }

    private void fetch(DownloadInfo info) {
        Request request = new Request.Builder().url(info.getUrl()).build();
        try (Response response = DownloadComponentManager.getHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            info.setHttpStatusCode(response.code());
            if (!response.isSuccessful() || body == null) {
                info.setStatus(DownloadInfo.STATUS_FAILED);
                notifyListener(info);
                return;
            }
            info.setTotalBytes(body.contentLength());
            File file = new File(info.getSavePath(), info.getName());
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (info.getStatus() != DownloadInfo.STATUS_DOWNLOADING) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    info.setCurBytes(done);
                }
            }
            info.setStatus(DownloadInfo.STATUS_SUCCESSFUL);
            notifyListener(info);
        } catch (Exception e) {
            info.setStatus(DownloadInfo.STATUS_FAILED);
            notifyListener(info);
        }
    }
}
