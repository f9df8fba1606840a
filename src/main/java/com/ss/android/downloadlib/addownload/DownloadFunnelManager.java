/*
 * Waits for a foreground check result after a funnel starts and turns it into events and
 * controller actions. scheduleFunnel posts a check through ForegroundTimeChecker with getTimeout's
 * delay. The result comes back to handleFunnelResult, which records success or failure for scenes
 * 4, 5 and 7. pendingTasks maps model ids to runnables that scene 7 runs on the main handler, and
 * only on failure.
 */
package com.ss.android.downloadlib.addownload;

import app.strings.StringLookup;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.DownloadEventRecorder;
import com.ss.android.downloadlib.appstatus.AdDownloadCallback;
import com.ss.android.downloadlib.appstatus.ForegroundTimeChecker;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 处理漏斗检测结果并上报
 */
public class DownloadFunnelManager {

    private static volatile DownloadFunnelManager instance;
    private static String EMPTY_TEXT = "";
    /**
     * Concurrent map because results arrive through ForegroundTimeChecker callbacks; any scene 7
     * result removes the entry, so each runnable runs at most once.
     */
    private ConcurrentHashMap<Long, Runnable> pendingTasks = null;

    public DownloadFunnelManager() {
        pendingTasks = new ConcurrentHashMap<>();
    }

    public static DownloadFunnelManager getInstance() {

        if (instance == null) {
            synchronized (DownloadFunnelManager.class) {
                if (instance == null) {
                    instance = new DownloadFunnelManager();
                }
            }
        }
        return instance;
    }

    public long getTimeout() {
        JSONObject settings = DownloadComponents.getGlobalSettings();
        // Defaults to 1200 when the global setting is absent.
        return settings.optLong(StringLookup.lookup("", ""), 1200);
    }

    /**
     * Ad models get funnel type 3 before branching, and other scenes are ignored. A failed scene 4
     * calls processWithNotification(false); a failed scene 5 calls resumeOnRetry(false).
     */
    public void handleFunnelResult(final DownloadTaskController lifecycleController, boolean success, int funnelScene, DownloadModel model) {
        if (model instanceof AdDownloadModel) {
            AdDownloadModel adModel = ((AdDownloadModel) model);
            adModel.setFunnelType(3);
        }
        long modelId = model.getId();
        switch (funnelScene) {
            case 4:
                if (!success) {
                    recordFunnel(modelId, false, 2);
                    lifecycleController.processWithNotification(false);
                } else {
                    recordFunnel(modelId, true, 2);
                }
                break;
            case 5:
                if (!success) {
                    recordFunnel(modelId, false, 1);

                    lifecycleController.resumeOnRetry(false);

                } else {
                    recordFunnel(modelId, true, 1);
                }
                break;
            case 7:

                // Removed before the success check, so the entry is cleared on both outcomes.
                Runnable runnable = pendingTasks.remove(modelId);
                if (success) {
                    AdEventSender.getInstance().sendClickEvent(modelId, 1);
                    recordFunnel(modelId, true, 1);
                } else {
                    if (runnable != null) {
                        DownloadEventRecorder.getInstance().getMainHandler().post(runnable);
                    }
                    recordFunnel(modelId, false, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every result sends a quick-app event with its type; only success also reports stats.
     */
    private void recordFunnel(long modelId, boolean success, int type) {
        AdEventSender.getInstance().sendQuickAppEvent(modelId, success, type);
        if (success) {
            DownloadComponents.getStatsReporter().reportStats(null, null, null, null, null, 3);
        }
    }


    public void scheduleFunnel(final DownloadTaskController lifecycleController, final int funnelScene, final DownloadModel model) {
        ForegroundTimeChecker.getInstance().postFocusCheck(new AdDownloadCallback() {
            @Override
            public void onResult(boolean success) {
                handleFunnelResult(lifecycleController, success, funnelScene, model);
            }
        }, getTimeout());
    }

    /**
     * A null info counts as not downloading, as do status values 0 and -4.
     */
    public static boolean isNotDownloading(DownloadInfo info) {
        return info == null || info.getStatus() == 0 || info.getStatus() == -4;
    }
}
