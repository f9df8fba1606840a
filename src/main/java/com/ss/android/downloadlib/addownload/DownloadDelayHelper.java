/*
 * Decides whether an ad download should wait for free storage, then calls the caller's
 * CompleteCallback. startDelayedCheck takes a size from the caller or from an async HTTP HEAD
 * request. processDelay compares the space needed with free external space, runs the cache
 * cleaners, and if still short asks the strategy to delay. The handled flag is shared by the
 * timeout runnable, the header callback and processDelay, so the timeout and the header result do
 * not both proceed. The static helpers serve already-known downloads and the later resume.
 */
package com.ss.android.downloadlib.addownload;

import app.strings.StringLookup;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.AdModelStorage;
import com.ss.android.downloadlib.addownload.cache.DownloadBundle;
import com.ss.android.downloadlib.addownload.cache.DownloadStore;
import com.ss.android.downloadlib.addownload.cache2.CacheCallback;
import com.ss.android.downloadlib.addownload.cache2.CacheCleaner;
import com.ss.android.downloadlib.addownload.cache2.CacheManager;
import com.ss.android.downloadlib.cache.AdEventSender;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.downloadlib.util.DownloadSettingHelper;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.IFetchHttpHeadInfoListener;
import com.ss.android.socialbase.downloader.network.connectionpool.DownloadPreconnecter;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 延时下载相关的帮助方法
 */
public class DownloadDelayHelper {
    /**
     * Set by whichever of the timeout, the header callback or processDelay gets there first; the
     * others check it and back off.
     */
    private AtomicBoolean handled = new AtomicBoolean(false);
    /**
     * Cleared at the start of each check and otherwise changed only through setRunning.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    private Handler handler;
    /**
     * Must be set through setListener before startDelayedCheck, which reads its model, eventConfig
     * and controller.
     */
    private DownloadBundle callback;

    DownloadDelayHelper(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns 0 when no strategy is installed.
     */
    public static long getDelayValue() {
        if (DownloadComponents.getStrategy() != null) {
            return DownloadComponents.getStrategy().getDelay();
        }
        return 0;
    }

    /**
     * Returns the available external storage figure from AppUtils with argument 0; callers compare
     * it with the disk space they need.
     */
    private static long getElapsedTime() {
        return AppUtils.getExternalAvailableSpace(0);
    }


    public void setListener(DownloadBundle entity) {
        this.callback = entity;
    }

    public boolean isRunning() {
        return running.get();
    }

    public void setRunning(boolean running) {
        this.running.set(running);
    }

    /**
     * complete is required; if either per-download setting is off it is called at once and nothing
     * else happens. Otherwise a timeout runnable is always posted, using the configured delay, or
     * 0 when neither a manual size nor the header fetch applies.
     */
    void startDelayedCheck(final int downloadId, final long fetchedId, long manualDelay, DownloadTaskController.CompleteCallback complete) {
        running.set(false);
        if (complete == null) {
            return;
        }
        boolean isOn = DownloadSettingHelper.isIntSettingEnabled(downloadId);
        if (!isOn || !DownloadSettingHelper.isSettingLongOn(downloadId)) {
            complete.onComplete();
            return;
        }

        long timeoutSetting = DownloadSettingHelper.getDelayMillis(downloadId);
        handled.set(false);
        final String url = callback.model.getDownloadUrl();
        // Reuses the stored ad model for this URL, or builds one from the listener's bundle and
        // stores it so later lookups find it.
        AdDownloadInfo info = DownloadStore.getInstance().findByUrl(url);
        if (info == null) {
            info = new AdDownloadInfo(callback.model, callback.eventConfig, callback.controller, 0);
            DownloadStore.getInstance().addAdModel(info);
        }
        final AdDownloadInfo adInfo = info;
        adInfo.setTimeoutChecked(false);

        if (DownloadComponents.getStrategy() != null) {
            DownloadComponents.getStrategy().register(adInfo.getId());
        }
        // Drops any space listener left from an earlier check on this ad before processDelay may
        // register a new one.
        CacheManager.getInstance().unregisterListener(adInfo.getDownloadUrl2());

        boolean isTaskOn = DownloadSettingHelper.isSettingLongEnabled(downloadId);
        // manualDelay is passed as the size, so a positive value skips the HEAD request and runs
        // processDelay synchronously before the timeout is posted.
        if (manualDelay > 0) {
            processDelay(downloadId, url, manualDelay, adInfo, fetchedId, complete);
        } else if (isTaskOn) {
            preconnect(url, adInfo, new DownloadTaskController.IdCallback() {
                @Override
                public void onIdResult(long size) {
                    processDelay(downloadId, url, size, adInfo, fetchedId, complete);
                }
            });
        } else {
            // With no size source the timeout is 0, so complete runs on the handler's next turn.
            timeoutSetting = 0;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips completion when processDelay or the header callback already took over.
                if (handled.get()) {
                    return;
                }
                handled.set(true);
                complete.onComplete();
            }
        }, timeoutSetting);
    }

    /**
     * When the HEAD response arrives it marks handled and passes the parsed size on. If the
     * timeout already fired, the response is dropped and callback is never called.
     */
    private void preconnect(String url, final AdDownloadInfo info, final DownloadTaskController.IdCallback callback) {
        if (callback == null) {
            return;
        }
        DownloadPreconnecter.asyncFetchHttpHeadInfo(url, new IFetchHttpHeadInfoListener() {
            @Override
            public void onFetchFinished(Map<String, String> headerFieldsMap) {
                if (handled.get()) {
                    return;
                }
                handled.set(true);
                long size = parseHeaderValue(headerFieldsMap);
                if (size > 0) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.putOpt(StringLookup.lookup("", ""), size);
                        jsonObject.putOpt(StringLookup.lookup("", ""), getElapsedTime());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onIdResult(size);
            }
        });
    }

    /**
     * 从响应头中读取数值，取不到返回0
     */
    private long parseHeaderValue(Map<String, String> response) {
        // Keys match ignoring case. A null or empty map, a missing header or an unparseable value
        // all give 0, which processDelay treats as no size.
        if (response == null || response.size() == 0) {
            return 0;
        }
        try {
            for (Map.Entry<String, String> entry : response.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (StringLookup.lookup("", "").equalsIgnoreCase(key)) {
                    return Long.parseLong(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 检查可用空间，不足时清理缓存并尝试延时下载
     */
    private void processDelay(final int downloadId, final String url, long size, final AdDownloadInfo info, final long fetchedId, final DownloadTaskController.CompleteCallback complete) {

        // Marked first so a timeout still pending does not call complete a second time.
        handled.set(true);
        boolean isShouldRunning = false;

        // A size of zero or less skips every space check and just completes.
        if (size > 0) {
            JSONObject extraFetch = new JSONObject();
            try {
                extraFetch.putOpt(StringLookup.lookup("", ""), size);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Needed space is (factor + 1) × size plus a configured extra minus fetchedId.
            // Example: factor 0.5, size 100 MB, extra 50 MB and fetchedId 20 MB give 150 + 50 − 20
            // = 180 MB.
            long multiple = Double.valueOf((DownloadSettingHelper.getDoubleSetting(downloadId) + 1) * size).longValue();
            long targetDiskSpace = multiple + DownloadSettingHelper.getLongSettingById(downloadId) - fetchedId;
            long oldTimestamp = getElapsedTime();
            // The cleaners run only when free space is below the target; free space is then read
            // again.
            if (oldTimestamp < targetDiskSpace) {
                recordTimestamps(info, extraFetch, targetDiskSpace, oldTimestamp);

                cleanupAndRecord(info);
                long newTimestamp = getElapsedTime();
                // Still short after cleaning: a space listener is registered and the strategy may
                // take over. If it accepts, complete is not called here.
                if (newTimestamp < targetDiskSpace) {
                    info.setDownloadFinished(true);
                    // 空间不足监听
                    String cacheKey = info.getDownloadUrl2();
                    CacheCallback callback = new CacheCallback() {
                    };
                    CacheManager.getInstance().registerListener(cacheKey, callback);
                    isShouldRunning = checkDownloadStrategy(downloadId, info, url, targetDiskSpace);
                    if (isShouldRunning) {
                        info.setTimeoutChecked(true);
                    }
                } else {
                    // Cleaning freed enough, so the ad model is saved and the freed amount is
                    // reported.
                    putTimeRecord(info, extraFetch, oldTimestamp, newTimestamp);
                }
            }
        }

        // complete is posted rather than called, so it runs on the handler's thread.
        if (!isShouldRunning) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    complete.onComplete();
                }
            });
        }
    }

    /**
     * 按下载策略尝试延时下载，无策略时上报
     */
    private boolean checkDownloadStrategy(int downloadId, @NonNull AdDownloadInfo info, String url, long targetDiskSpace) {
        // Returns true only when a strategy exists and accepts the delay; with no strategy it
        // sends an event carrying 3 and returns false.
        boolean isOn = DownloadSettingHelper.isIntSettingEnabled(downloadId);
        if (!isOn) {
            return false;
        }
        if (DownloadComponents.getStrategy() != null) {
            return DownloadComponents.getStrategy().tryDelay(downloadId, url, true, targetDiskSpace);
        } else {
            JSONObject extra = new JSONObject();
            try {
                extra.putOpt(StringLookup.lookup("", ""), 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), extra, info);

        }
        return false;
    }

    /**
     * For an existing download, asks the strategy with the flag false, passing fetchedId where
     * processDelay passes the target space. A space listener keyed by the URL is registered only
     * when the strategy agrees.
     */
    public static boolean shouldIntercept(DownloadInfo info, long fetchedId) {
        int downloadId = info.getId();
        boolean isOn = DownloadSettingHelper.isIntSettingEnabled(downloadId);
        if (!isOn) {
            return false;
        }
        boolean shouldRun = false;
        if (DownloadComponents.getStrategy() != null) {
            String url = info.getUrl();
            shouldRun = DownloadComponents.getStrategy().tryDelay(downloadId, url, false, fetchedId);
            if (shouldRun) {
                CacheCallback callback = new CacheCallback() {
                };
                CacheManager.getInstance().registerListener(info.getUrl(), callback);
            }
        }
        return shouldRun;
    }

    public static JSONObject createJsonObject(String key) {
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(StringLookup.lookup("", ""), key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extra;
    }

    /**
     * Resumes only when the per-download setting is on and the strategy reports pending work.
     */
    public static void resumeIfNeeded(int downloadId) {
        boolean isOn = DownloadSettingHelper.isIntSettingEnabled(downloadId);
        if (!isOn) {
            return;
        }
        if (DownloadComponents.getStrategy() != null && DownloadComponents.getStrategy().hasPending()) {
            DownloadComponents.getStrategy().resume();
        }
    }


    /**
     * 清理缓存并上报清理前后的差值
     */
    private static void cleanupAndRecord(AdDownloadInfo info) {
        // Resets the strategy and runs the expired-download cleaners, then reports the change in
        // free space. The external cache is cleaned only when the setting for the ad's position is
        // on.
        long oldTimestamp = getElapsedTime();

        if (DownloadComponents.getStrategy() != null) {
            DownloadComponents.getStrategy().reset();
        }
        CacheCleaner.cleanExpiredDownloads();
        CacheCleaner.cleanExpiredCompletedDownloads();


        boolean isOn = DownloadSettingHelper.isIntSettingOn(info.getPosition());
        if (isOn) {
            CacheCleaner.cleanExternalCache(DownloadComponents.getContext());
        }

        long newTimestamp = getElapsedTime();
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(StringLookup.lookup("", ""), newTimestamp - oldTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), extra, info);
    }

    private void putTimeRecord(AdDownloadInfo info, JSONObject extraFetch, long oldTimestamp, long newTimestamp) {
        info.setSavePath(StringLookup.lookup("", ""));

        AdModelStorage.getInstance().save(info);
        try {
            extraFetch.putOpt(StringLookup.lookup("", ""), newTimestamp - oldTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), extraFetch, info);
    }

    /**
     * processDelay passes the target as oldTimestamp and the free-space reading as newTimestamp,
     * so the event carries both values.
     */
    private void recordTimestamps(AdDownloadInfo info, JSONObject extraFetch, long oldTimestamp, long newTimestamp) {
        try {
            extraFetch.putOpt(StringLookup.lookup("", ""), newTimestamp);
            extraFetch.putOpt(StringLookup.lookup("", ""), oldTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventSender.getInstance().sendLabeledEvent(StringLookup.lookup("", ""), extraFetch, info);
    }
}
