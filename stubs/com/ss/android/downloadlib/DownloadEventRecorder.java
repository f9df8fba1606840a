// Stand-in for the ad download library's download core: its worker and main-thread handlers, one task controller
// per download url (bound to the ad's model, labels and controls), and the listeners told of finished, failed and
// installed downloads.
package com.ss.android.downloadlib;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.callback.AdDownloadCallback;
import com.ss.android.downloadlib.addownload.DownloadTaskController;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DownloadEventRecorder {
    private static volatile DownloadEventRecorder instance;
    private final Handler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, DownloadTaskController> controllers = new ConcurrentHashMap<>();
    private final List<AdDownloadCallback> listeners = new CopyOnWriteArrayList<>();

    private DownloadEventRecorder() {
        HandlerThread thread = new HandlerThread("download-events");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static DownloadEventRecorder getInstance() {
        if (instance == null) {
            synchronized (DownloadEventRecorder.class) {
                if (instance == null) {
                    instance = new DownloadEventRecorder();
                }
            }
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public DownloadTaskController findController(String url) {
        return url == null ? null : controllers.get(url);
    }

    /** Binds the model and a status listener (under its id) to the url's controller and starts following its task. */
    public void startDownload(Context context, int listenerId, DownloadStatusChangeListener listener, DownloadModel model) {
        if (model == null || model.getDownloadUrl() == null) {
            return;
        }
        DownloadTaskController controller = controllers.get(model.getDownloadUrl());
        if (controller == null) {
            controller = new DownloadTaskController();
            controllers.put(model.getDownloadUrl(), controller);
        }
        controller.setContext(context);
        controller.bindStatusListener(listenerId, listener);
        controller.bindModel(model);
        controller.onBind();
    }

    public void bindAdDownload(String url, long adId, int type, DownloadEventConfig eventConfig, DownloadController controller,
                               OnItemClickListener itemClickListener, IDownloadButtonClickListener buttonClickListener) {
        DownloadTaskController task = findController(url);
        if (task == null) {
            return;
        }
        task.selectModel(adId);
        task.bindEventConfig(eventConfig);
        task.bindController(controller);
        task.setItemClickListener(itemClickListener);
        task.setButtonClickListener(buttonClickListener);
        task.continueAfterCompliance(type);
    }

    public void bindAdDownload(String url, long adId, int type, DownloadEventConfig eventConfig, DownloadController controller,
                               IDownloadButtonClickListener buttonClickListener) {
        bindAdDownload(url, adId, type, eventConfig, controller, null, buttonClickListener);
    }

    public void bindAdDownload(String url, long adId, int type, DownloadEventConfig eventConfig, DownloadController controller) {
        bindAdDownload(url, adId, type, eventConfig, controller, null, null);
    }

    /** Runs an action (1 resume, 2 download) on the url's task. */
    public void performAction(String url, int action) {
        DownloadTaskController task = findController(url);
        if (task != null) {
            task.continueAfterCompliance(action);
        }
    }

    /** Unbinds the listener with this id; the controller goes when none is left. */
    public void updateStatus(String url, int listenerId) {
        DownloadTaskController task = findController(url);
        if (task != null && task.removeListener(listenerId)) {
            controllers.remove(url);
        }
    }

    /** Cancels the url's task (by the user when manual). */
    public void setEnabled(String url, boolean manual) {
        DownloadTaskController task = findController(url);
        if (task != null) {
            task.cancelDownload(manual);
        }
    }

    public void registerListener(AdDownloadCallback callback) {
        if (callback != null) {
            listeners.add(callback);
        }
    }

    public void record(DownloadInfo info) {
        for (AdDownloadCallback callback : listeners) {
            callback.onDownloadFailed(info);
        }
    }

    public void recordDownloadFinished(DownloadInfo info, String packageName) {
        for (AdDownloadCallback callback : listeners) {
            callback.onDownloadFinished(info, packageName);
        }
    }

    public void recordInstalled(DownloadInfo info, String packageName) {
        for (AdDownloadCallback callback : listeners) {
            callback.onInstalled(info, packageName);
        }
    }
}
