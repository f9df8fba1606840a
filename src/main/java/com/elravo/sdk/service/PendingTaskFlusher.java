/*
 * Queues ad tasks on an AdTask and later runs them in one pass. runQueuedTasks wraps each new task
 * together with its stats event. When the AdTask is not marked loaded, it merges the AdTask's
 * report params into every queued event's JSON extra and then runs each task in queue order.
 * flushInBackground clears the loaded flag and runs the queue as it is on a ThreadUtils worker.
 * Both empty the shared pending list after running it, so tasks run in one pass are not run again
 * by a later call.
 */
package com.elravo.sdk.service;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.common.model.StatsEvent;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执行并清空等待中的任务队列
 */
public class PendingTaskFlusher {

    public static void runQueuedTasks(@NonNull AdTask adTask, @NonNull StatsEvent adData, @Nullable Runnable task) {
        // 先把新任务添加到队列中
        if (task != null) {
            // The task is queued even when the loaded check below returns early, so it waits for a
            // later call that finds isLoaded false.
            adTask.getPendingTasks().add(new QueuedTask(adData, task));
        }

        if (adTask.isLoaded()) {
            return;
        }

        // Each queued entry is cast to QueuedTask, so everything in this list must have been added
        // through runQueuedTasks for its stats event to be reachable.
        for (Runnable taskWrapper : adTask.getPendingTasks()) {
            QueuedTask queuedTask = ((QueuedTask) taskWrapper);
            Map<String, String> reportParams = adTask.getReportParams();
            if (reportParams != null && !reportParams.isEmpty()) {
                JSONObject waParams = null;
                String originWaParamsJsonStr = queuedTask.adData.getExtra(StringLookup.getString("", ""));
                // An extra that fails to parse leaves waParams null, so that event keeps its
                // original extra and its task still runs without the merge.
                if (StringUtil.isNotEmpty(originWaParamsJsonStr)) {
                    try {
                        waParams = new JSONObject(originWaParamsJsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 原始的数据为空，需要先初始化一个JSONObject来放置埋点数据
                    waParams = new JSONObject();
                }

                if (waParams != null) {
                    WaStatsHelper.mergeParams(waParams, new JSONObject(reportParams));
                    queuedTask.adData.putExtra(StringLookup.getString("", ""), waParams.toString());
                }
            }

            queuedTask.run();
        }

        // Clearing only after the loop keeps the list unchanged while it is being iterated.
        adTask.getPendingTasks().clear();
    }

    public static void flushInBackground(@NonNull final AdTask adTask) {
        adTask.setLoaded(false);
        ThreadUtils.post(4, new Runnable() {
            @Override
            public void run() {
                // Unlike runQueuedTasks, this pass merges no report params into the events; it
                // only runs what is queued.
                for (Runnable runnable : adTask.getPendingTasks()) {
                    runnable.run();
                }
                adTask.getPendingTasks().clear();
            }
        });
    }

    private static class QueuedTask implements Runnable {

        private StatsEvent adData;
        private Runnable task;

        public QueuedTask(@NonNull StatsEvent adData, @NonNull Runnable task) {
            this.adData = adData;
            this.task = task;
        }

        @Override
        public void run() {
            task.run();
        }
    }
}
