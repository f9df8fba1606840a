/*
 * In-memory registry of per-download state keyed by long id: download models, event configs,
 * controllers and ad download info, each in its own ConcurrentHashMap. Only the ad info map is
 * persisted, through AdModelStorage. loadAdModelsAsync fills it once from storage on a background
 * task, and addAdModel and removeAdModels update memory and storage together. remove clears the
 * other three maps but leaves ad info in place. The find methods scan ad info linearly and return
 * the first hit in the map's iteration order.
 */
package com.ss.android.downloadlib.addownload.cache;

import app.strings.StringLookup;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.TaskExecutor;
import com.ss.android.downloadlib.log.ErrorLogger;
import com.ss.android.downloadlib.util.AppUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DownloadStore {

    /**
     * Set once the stored ad models have been merged in. volatile so the unlocked first check in
     * loadAdModelsAsync sees the write made under the lock.
     */
    private volatile boolean initialized = false;

    private final ConcurrentHashMap<Long, DownloadModel> downloadModels = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<Long, DownloadEventConfig> eventConfigs = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<Long, DownloadController> controllers = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<Long, AdDownloadInfo> adModels = new ConcurrentHashMap<>();

    private static class SingletonHolder {
        private static DownloadStore instance = new DownloadStore();
    }

    private DownloadStore() {
    }

    public static DownloadStore getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Double-checked, so repeated calls load storage at most once. putAll overwrites any in-memory
     * entry with the same id by its stored copy.
     */
    public void loadAdModelsAsync() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    synchronized (DownloadStore.class) {
                        if (!initialized) {
                            adModels.putAll(AdModelStorage.getInstance().loadAll());
                            initialized = true;
                        }
                    }
                }
            }
        }, true);
    }

    /**
     * model and adInfo may be null in the result; only a missing event config or controller is
     * replaced by a default.
     */
    @NonNull
    public DownloadBundle buildModelBundle(long downloadId) {
        DownloadBundle bundle = new DownloadBundle();
        bundle.downloadId = downloadId;
        bundle.model = getDownloadModel(downloadId);
        bundle.adInfo = getAdModel(downloadId);
        bundle.eventConfig = getEventConfig(downloadId);
        if (bundle.eventConfig == null) {
            bundle.eventConfig = new DefaultDownloadEventConfig();
        }
        bundle.controller = getController(downloadId);
        if (bundle.controller == null) {
            bundle.controller = new DefaultDownloadController();
        }
        return bundle;
    }

    public ConcurrentHashMap<Long, AdDownloadInfo> getAdModels() {
        return adModels;
    }

    public DownloadModel getDownloadModel(long downloadId) {
        return downloadModels.get(downloadId);
    }

    /**
     * Keyed by model.getId(). If the model has a deep link, the deep link is given the same id and
     * package name.
     */
    public void addDownloadModel(DownloadModel model) {
        if (model != null) {
            downloadModels.put(model.getId(), model);
            if (model.getDeepLink() != null) {
                model.getDeepLink().setId(model.getId());
                model.getDeepLink().setPackageName(model.getPackageName());
            }
        }
    }

    /**
     * Compares the int against each record's getPosition rather than the map key, and returns the
     * first hit or null.
     */
    public AdDownloadInfo findByDownloadId(int downloadId) {
        for (AdDownloadInfo data : adModels.values()) {
            if (data != null && data.getPosition() == downloadId) {
                return data;
            }
        }
        return null;
    }

    /**
     * Tries three keys in order: a position equal to the DownloadInfo id, then an ad id read from
     * the extra JSON, then an exact URL match. Example: with no position match and an extra
     * holding ad id 42, it returns the record whose getId is 42; if no record has that id, an
     * error is logged and the URL scan runs.
     */
    public AdDownloadInfo findByDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }
        for (AdDownloadInfo data : adModels.values()) {
            if (data != null && data.getPosition() == downloadInfo.getId()) {
                return data;
            }
        }
        if (!TextUtils.isEmpty(downloadInfo.getExtra())) {
            // Fall back to the id stored in the extra JSON
            try {
                JSONObject jsonObject = new JSONObject(downloadInfo.getExtra());
                long adId = AppUtils.getJsonLong(jsonObject, StringLookup.lookup("", ""));
                // A zero id skips both the id scan and the error log.
                if (adId != 0) {
                    for (AdDownloadInfo data : adModels.values()) {
                        if (data != null && data.getId() == adId) {
                            return data;
                        }
                    }
                    ErrorLogger.getInstance().logError(StringLookup.lookup("", ""));
                }

            } catch (Exception e) {
                // Unparsable extra JSON is only printed; the URL fallback below still runs.
                e.printStackTrace();
            }
        }
        for (AdDownloadInfo data : adModels.values()) {
            if (data != null && TextUtils.equals(data.getDownloadUrl(), downloadInfo.getUrl())) {
                return data;
            }
        }
        return null;
    }

    public AdDownloadInfo findByPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        for (AdDownloadInfo data : adModels.values()) {
            if (data != null && packageName.equals(data.getPackageName())) {
                return data;
            }
        }
        return null;
    }

    public AdDownloadInfo findByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        for (AdDownloadInfo data : adModels.values()) {
            if (data != null && url.equals(data.getDownloadUrl())) {
                return data;
            }
        }
        return null;
    }

    /**
     * Only AdDownloadModel instances are changed, and every one with a matching URL gets the
     * package name, not just the first.
     */
    public void setPackageNameByUrl(String url, String packageName) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(packageName)) {
            return;
        }
        for (DownloadModel data : downloadModels.values()) {
            if (data instanceof AdDownloadModel) {
                if (TextUtils.equals(data.getDownloadUrl(), url)) {
                    ((AdDownloadModel) data).setPackageName(packageName);
                }
            }
        }
    }

    /**
     * Unlike the find methods, this collects every record with the URL and writes the package name
     * into each one in place. The change is not saved to AdModelStorage here.
     */
    @NonNull
    public Map<Long, AdDownloadInfo> getAdModelsByUrl(String url, String packageName) {
        Map<Long, AdDownloadInfo> map = new HashMap<>();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(packageName)) {
            return map;
        }
        for (AdDownloadInfo data : adModels.values()) {
            if (data != null && TextUtils.equals(data.getDownloadUrl(), url)) {
                data.setPackageName(packageName);
                map.put(data.getId(), data);
            }
        }
        return map;
    }

    public DownloadEventConfig getEventConfig(long downloadId) {
        return eventConfigs.get(downloadId);
    }

    /**
     * A null config is ignored rather than stored, because ConcurrentHashMap rejects null values.
     */
    public void putEventConfig(long downloadId, DownloadEventConfig eventConfig) {
        if (eventConfig != null) {
            eventConfigs.put(downloadId, eventConfig);
        }
    }


    public DownloadController getController(long downloadId) {
        return controllers.get(downloadId);
    }

    /**
     * A null controller is ignored for the same reason as in putEventConfig.
     */
    public void putController(long downloadId, DownloadController controller) {
        if (controller != null) {
            controllers.put(downloadId, controller);
        }
    }

    public AdDownloadInfo getAdModel(long downloadId) {
        return adModels.get(downloadId);
    }

    /**
     * Memory is updated at once while the disk write is queued. Sharing the monitor with
     * removeAdModels means an add and a removal of the same id are submitted in call order.
     */
    public synchronized void addAdModel(AdDownloadInfo data) {
        if (data == null) {
            return;
        }
        adModels.put(data.getId(), data);
        AdModelStorage.getInstance().save(data);
    }

    /**
     * A null list throws NullPointerException. Each id is removed from memory and turned into its
     * decimal string key for AdModelStorage.removeAll.
     */
    public synchronized void removeAdModels(List<Long> downloadingIds) {
        List<String> keys = new ArrayList<>();
        for (long downloadingId : downloadingIds) {
            keys.add(String.valueOf(downloadingId));
            adModels.remove(downloadingId);
        }
        AdModelStorage.getInstance().removeAll(keys);
    }

    /**
     * Ad info is not touched here; removeAdModels drops it from memory and storage.
     */
    public void remove(long downloadingId) {
        downloadModels.remove(downloadingId);
        eventConfigs.remove(downloadingId);
        controllers.remove(downloadingId);
    }
}
