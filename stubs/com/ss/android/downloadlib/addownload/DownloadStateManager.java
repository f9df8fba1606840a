// Stand-in for the ad download library's state keeper of one ad download: it starts the ad's task on the engine,
// follows its task and tells the bound status listeners of each change (waiting/downloading, paused, failed,
// finished, installed).
package com.ss.android.downloadlib.addownload;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadBundle;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.appstatus.AdDownloadHandler;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.downloadlib.util.MainThreadHandler;
import com.ss.android.socialbase.appdownloader.DownloadTaskBuilder;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadStateManager {
    private DownloadInfo info;
    public DownloadBundle bundle;

    /** One per controller. */
    public DownloadStateManager(DownloadTaskController controller) {
    }

    /** Hands the engine's changes of a task to the main thread (message 3 carries the task). */
    public static class MainListener implements IDownloadListener {
        private final MainThreadHandler handler;

        public MainListener(MainThreadHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onStatusChanged(DownloadInfo info) {
            handler.sendMessage(handler.obtainMessage(3, info));
        }
    }

    /** The bound listeners, held directly or through soft or weak references. */
    public static List<DownloadStatusChangeListener> copyListeners(Map<Integer, Object> listeners) {
        List<DownloadStatusChangeListener> result = new ArrayList<>();
        for (Object value : listeners.values()) {
            if (value instanceof Reference) {
                value = ((Reference<?>) value).get();
            }
            if (value instanceof DownloadStatusChangeListener) {
                result.add((DownloadStatusChangeListener) value);
            }
        }
        return result;
    }

    public void setModelId(long id) {
        bundle = DownloadStore.getInstance().buildModelBundle(id);
    }

    /** A task that hasn't finished yet (or none) is still to be run. */
    public boolean isPending(DownloadInfo downloadInfo) {
        return downloadInfo == null || downloadInfo.getStatus() != -3;
    }

    /** Starts the ad's task on the engine and follows it; answers its id (0 when it can't start). */
    public int startTask(Context context, IDownloadListener listener) {
        if (bundle == null || bundle.model == null) {
            return 0;
        }
        DownloadModel model = bundle.model;
        String fileName = android.net.Uri.parse(model.getDownloadUrl()).getLastPathSegment();
        DownloadTaskBuilder builder = new DownloadTaskBuilder(context, model.getDownloadUrl())
                .title(model.getName() == null ? "" : model.getName())
                .name(TextUtils.isEmpty(fileName) ? String.valueOf(model.getDownloadUrl().hashCode()) : fileName)
                .savePath(TextUtils.isEmpty(model.getFilePath()) ? getSavePath() : model.getFilePath())
                .packageName(model.getPackageName())
                .mimeType(model.getMimeType())
                .iconUrl(model.getAppIcon())
                .onlyWifi(model.isNeedWifi())
                .showNotification(true);
        int id = DownloadHelper.startDownload(bundle, model.isAd(), builder);
        if (id != 0) {
            Downloader.getInstance(context).setMainThreadListener(id, listener);
        }
        return id;
    }

    /** Keeps the task and brings the ad's record up to date with it. */
    public void updateInfo(DownloadInfo downloadInfo, boolean first) {
        info = downloadInfo;
        if (downloadInfo == null) {
            return;
        }
        AdDownloadInfo adInfo = DownloadStore.getInstance().findByDownloadInfo(downloadInfo);
        if (adInfo != null) {
            adInfo.setDownloadStatus(downloadInfo.getStatus());
        }
    }

    /** Runs the kept task again. */
    public void retry() {
        if (info != null) {
            Downloader.getInstance(DownloadComponents.getContext()).resume(info.getId());
        }
    }

    /** Whether the ad's page opens once its task runs: when a task runs and the ad asks for its page. */
    public boolean checkActive(boolean hasActiveTask) {
        return hasActiveTask && bundle != null && bundle.controller != null && bundle.controller.enableNewActivity();
    }

    public void syncState(DownloadInfo downloadInfo) {
        info = downloadInfo;
    }

    public void keepAlive(DownloadInfo downloadInfo) {
        info = downloadInfo;
    }

    public void clearState(DownloadInfo downloadInfo) {
        info = null;
    }

    /** The folder the ad's file goes to. */
    public String getSavePath() {
        return DownloadComponents.getDownloadDirectory();
    }

    /** Whether the action first goes through the compliance request: for ads whose controls ask for it. */
    public boolean handleAction(int type, DownloadModel model) {
        return model != null && model.isAd() && bundle != null && bundle.controller != null && bundle.controller.enableAH();
    }

    /** Opens the ad's app when it is installed; answers whether it did. */
    public boolean handleInstall(Context context, int type, boolean directScene) {
        if (bundle == null || bundle.model == null || !AppUtils.isPackageInstalled(context, bundle.model.getPackageName())) {
            return false;
        }
        return AdDownloadHandler.startAdClick(bundle);
    }

    /** The storage permission that older systems need for the download folder. */
    public void requestPermission(PermissionCallback callback) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 29
                || DownloadComponents.getPermissionChecker().hasPermission(DownloadComponents.getContext(), permission)) {
            callback.onGranted();
        } else {
            callback.onDenied(permission);
        }
    }

    public void dispatchMessage(Message message, DownloadShortInfo shortInfo, Map<Integer, Object> listeners) {
        if (message.what == 3 && message.obj instanceof DownloadInfo) {
            dispatchInfo((DownloadInfo) message.obj, shortInfo, copyListeners(listeners), false);
        }
    }

    /** Tells the listeners of the task's state (installed when the ad's app is on the device). */
    public void dispatchInfo(DownloadInfo downloadInfo, DownloadShortInfo shortInfo, List<DownloadStatusChangeListener> listeners,
                             boolean installed) {
        info = downloadInfo;
        if (downloadInfo == null) {
            for (DownloadStatusChangeListener listener : listeners) {
                listener.onIdle();
            }
            return;
        }
        shortInfo.id = downloadInfo.getId();
        shortInfo.currentBytes = downloadInfo.getCurBytes();
        shortInfo.totalBytes = downloadInfo.getTotalBytes();
        int percent = shortInfo.totalBytes > 0 ? (int) (shortInfo.currentBytes * 100 / shortInfo.totalBytes) : 0;
        for (DownloadStatusChangeListener listener : listeners) {
            if (installed) {
                listener.onInstalled(shortInfo);
                continue;
            }
            switch (downloadInfo.getStatus()) {
                case 1:
                case 4:
                    listener.onDownloadActive(shortInfo, percent);
                    break;
                case -2:
                    listener.onDownloadPaused(shortInfo, percent);
                    break;
                case -1:
                    listener.onDownloadFailed(shortInfo);
                    break;
                case -3:
                    listener.onDownloadFinished(shortInfo);
                    break;
                default:
                    listener.onIdle();
                    break;
            }
        }
    }
}
