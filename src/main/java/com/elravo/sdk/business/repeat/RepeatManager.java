/*
 * Keeps per-scene histories of when ads with matching content were shown, and removes from
 * candidate lists any ad shown too often within a window set by the server. recordShown adds a
 * timestamp to a record whose key is built from content fields chosen by slot config.
 * findRepeatRecord counts that record's timestamps within the configured interval, and
 * filterRepeatedAds applies the check to a whole candidate list. All state lives in one singleton
 * map from scene key to at most 500 records, and the methods that read or change it are
 * synchronized on the instance.
 */
package com.elravo.sdk.business.repeat;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.AdScene;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RepeatManager {

    /**
     * Upper bound on the size of each scene list; addRecord drops the oldest entries to stay
     * within it.
     */
    private static final int MAX_RECORDS = 500;

    private static final String TAG = StringLookup.lookup("", "");

    /**
     * Maps a scene key from getSceneKey to that scene's records, with the oldest record first.
     */
    private final Map<String, List<RepeatRecord>> mMap;

    private RepeatManager() {
        mMap = new ConcurrentHashMap<>();
    }

    public static RepeatManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * This check has no side effects. It returns a record only when the ad is eligible, its key is
     * non-empty, a record with that key exists in its scene, the config parses with non-negative
     * values, and the record has at least minCount timestamps inside the window.
     */
    @Nullable
    public synchronized RepeatRecord findRepeatRecord(BaseAdAdapter baseAdAdapter) {
        if (!isEligible(baseAdAdapter)) {
            return null;
        }

        String key = buildRecordKey(baseAdAdapter);
        if (StringUtil.isEmpty(key)) {
            return null;
        }

        List<RepeatRecord> list = mMap.get(getSceneKey(baseAdAdapter));
        if (list == null || list.isEmpty()) {
            return null;
        }

        RepeatRecord targetRepeatRecord = null;
        for (RepeatRecord repeatRecord : list) {
            if (key.equals(repeatRecord.getKey())) {
                targetRepeatRecord = repeatRecord;
                break;
            }
        }

        if (targetRepeatRecord == null) {
            return null;
        }

        RepeatConfig config = parseConfig(baseAdAdapter);
        if (config == null) {
            return null;
        }
        long intervalSeconds = config.intervalSeconds;
        int minCount = config.minCount;
        // Missing JSON keys default to -1 in parseConfig, so a config without either value ends up
        // here.
        if (intervalSeconds < 0 || minCount < 0) {
            return null;
        }

        // 这里不能有副作用，仅计算是intervalSeconds内是否存在minCount次上报
        List<Long> timestamps = targetRepeatRecord.getTimestamps();
        // Example: with an interval of 60 s and timestamps taken 30 s and 90 s ago, the window
        // starts 60 s ago, so only one timestamp counts.
        long windowStart = System.currentTimeMillis() - intervalSeconds * 1000;
        if (timestamps == null || timestamps.isEmpty()) {
            return null;
        }
        int count = 0;
        for (long timestamp : timestamps) {
            if (timestamp >= windowStart) {
                count++;
            }
        }
        // If minCount is 0, any record that exists matches, even when none of its timestamps fall
        // in the window.
        if (count >= minCount) {
            return targetRepeatRecord;
        } else {
            return null;
        }


    }

    /**
     * Expired records are purged first. The ad's timestamp is then appended to the matching record
     * in its scene, or a new record is added, and the constructor stores the first timestamp.
     */
    public synchronized void recordShown(@Nullable BaseAdAdapter baseAdAdapter) {
        if (!isEligible(baseAdAdapter)) {
            return;
        }

        removeExpiredRecords();

        String sceneKey = getSceneKey(baseAdAdapter);
        List<RepeatRecord> list = mMap.get(sceneKey);
        String key = buildRecordKey(baseAdAdapter);
        if (StringUtil.isEmpty(key)) {
            return;
        }
        // This is built before the lookup; when a record with the same key already exists, only
        // its key is used and the existing record gets the new timestamp.
        RepeatRecord repeatRecord = new RepeatRecord(key, parseConfig(baseAdAdapter));

        if (list == null || list.isEmpty()) {
            RunLog.i(TAG, sceneKey + " "
                    + baseAdAdapter.getAdnInfo().getAdnId() + " " + baseAdAdapter.getAdnInfo().getPlacementId()
                    + StringLookup.lookup("", "") + repeatRecord.getKey());
            // A scene seen for the first time gets its own list holding just this record.
            list = new ArrayList<>();
            addRecord(list, repeatRecord);
            mMap.put(sceneKey, list);
            return;
        }

        RepeatRecord targetRepeatRecord = null;
        for (RepeatRecord oldRepeatRecord: list) {
            if (repeatRecord.getKey().equals(oldRepeatRecord.getKey())) {
                targetRepeatRecord = oldRepeatRecord;
                break;
            }
        }

        if (targetRepeatRecord != null) {
            RunLog.i(TAG, sceneKey + " "
                    + baseAdAdapter.getAdnInfo().getAdnId() + " " + baseAdAdapter.getAdnInfo().getPlacementId()
                    + StringLookup.lookup("", "") + repeatRecord.getKey());
            targetRepeatRecord.recordNow();
        } else {
            RunLog.i(TAG, sceneKey + " "
                    + baseAdAdapter.getAdnInfo().getAdnId() + " " + baseAdAdapter.getAdnInfo().getPlacementId()
                    + StringLookup.lookup("", "") + repeatRecord.getKey());
            addRecord(list, repeatRecord);
        }
    }

    /**
     * Changes adList in place and returns the ads judged repeated. The list is left unchanged when
     * it is empty or the slot's repeat flag is off.
     */
    public FilterResult filterRepeatedAds(String slotKey, @NonNull List<BaseAdAdapter> adList) {
        List<BaseAdAdapter> repeatList = new ArrayList<>();
        if (adList.isEmpty() || !isSlotEnabled(slotKey)) {
            return new FilterResult(false, repeatList);
        }

        for (BaseAdAdapter ad : adList) {
            RepeatRecord repeatRecord = findRepeatRecord(ad);
            if (repeatRecord != null) {
                RunLog.i(TAG, getSceneKey(ad) + " "
                        + ad.getAdnInfo().getAdnId() + " " + ad.getAdnInfo().getPlacementId()
                        + StringLookup.lookup("", "") + repeatRecord.getKey());
                repeatList.add(ad);
            }
        }

        // repeatList is drawn from adList, so reaching this line means every candidate was judged
        // repeated.
        if (repeatList.size() >= adList.size()) {
            // This flag defaults to 1 when missing. Then the caller's list stays intact and the
            // result is marked completed.
            boolean isWatchEnable = AdEngine.getAdContext().getServerConfig().getInt(slotKey, StringLookup.lookup("", ""), 1) == 1;
            if (isWatchEnable) {
                return new FilterResult(true, repeatList);
            }
            // When the flag is off and every ad is repeated, the caller's list ends up empty.
            adList.clear();
            return new FilterResult(false, repeatList);
        }

        Iterator<BaseAdAdapter> iterator = adList.iterator();
        while (iterator.hasNext()) {
            BaseAdAdapter ad = iterator.next();
            // Matching uses the adapters' equals, so repeated ads are removed in place while all
            // others keep their order.
            if (repeatList.contains(ad)) {
                iterator.remove();
            }
        }
        return new FilterResult(false, repeatList);
    }

    /**
     * isExpired also trims each record's old timestamps, so records that survive keep only
     * in-window times. Scene lists that become empty stay in the map.
     */
    public synchronized void removeExpiredRecords() {
        for (Map.Entry<String, List<RepeatRecord>> sceneEntry : mMap.entrySet()) {
            List<RepeatRecord> repeatRecords = sceneEntry.getValue();
            if (repeatRecords != null) {
                Iterator<RepeatRecord> iterator = repeatRecords.iterator();
                while (iterator.hasNext()) {
                    RepeatRecord repeatRecord = iterator.next();
                    if (repeatRecord.isExpired()) {
                        RunLog.i(TAG, StringLookup.lookup("", "") + repeatRecord.getKey());
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * A non-default scene groups records by its scene key, and the default scene falls back to the
     * slot key, so records are shared per slot.
     */
    private String getSceneKey(BaseAdAdapter baseAdAdapter) {
        AdScene scene = baseAdAdapter.getAdTask().getRequestInfo().scene;
        return scene != AdScene.DEFAULT ? scene.getKey() : baseAdAdapter.getAdTask().getSlotKey();
    }

    /**
     * The checks run in order. A null adapter, adn id 16, a video ad on a slot whose video flag is
     * off, or an ad type other than 1 or 8 are each rejected. Last, the slot's repeat flag must be
     * on.
     */
    private boolean isEligible(BaseAdAdapter baseAdAdapter) {
        if (baseAdAdapter == null) {
            return false;
        }
        if (baseAdAdapter.getAdnInfo().getAdnId() == 16) {
            return false;
        }
        if (!isVideoSlotEnabled(baseAdAdapter.getAdnInfo().getSlotKey()) && baseAdAdapter.getAdData().isVideo()) {
            return false;
        }
        if (baseAdAdapter.getAdnInfo().getAdType() != 1 && baseAdAdapter.getAdnInfo().getAdType() != 8) {
            return false;
        }
        return isSlotEnabled(baseAdAdapter.getAdnInfo().getSlotKey());
    }

    /**
     * Returns null when the slot has no repeat JSON or it fails to parse. If a key is missing,
     * that field is set to -1.
     */
    @Nullable
    private static RepeatConfig parseConfig(BaseAdAdapter baseAdAdapter) {
        ServerConfig serverConfig = baseAdAdapter.getAdTask().getAdContext().getServerConfig();
        String timerJson = serverConfig.getRepeatConfigJson(baseAdAdapter.getAdnInfo().getSlotKey());

        RepeatConfig config = null;
        if (StringUtil.isNotEmpty(timerJson)) {
            try {
                JSONObject object = new JSONObject(timerJson);
                config = new RepeatConfig(object.optLong(StringLookup.lookup("", ""), -1),
                        object.optInt(StringLookup.lookup("", ""), -1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return config;
    }

    /**
     * Builds an identity string from the ad fields that the slot's config lists for this adn, or
     * from a fallback entry. The result is empty when there is no config or no condition string,
     * and callers then skip the ad.
     */
    private static String buildRecordKey(BaseAdAdapter baseAdAdapter) {
        ServerConfig serverConfig = baseAdAdapter.getAdTask().getAdContext().getServerConfig();
        JSONObject config;
        String configStr = serverConfig.getString(baseAdAdapter.getAdnInfo().getSlotKey(), StringLookup.lookup("", ""), "");
        config = null;
        if (StringUtil.isNotEmpty(configStr)) {
            try {
                config = new JSONObject(configStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (config != null) {
            // A condition list under the ad's own adn id takes precedence, and the fallback entry
            // is read only when that one is empty.
            String conditionStr = config.optString(String.valueOf(baseAdAdapter.getAdData().getAdnId()));
            if (StringUtil.isEmpty(conditionStr)) {
                conditionStr = config.optString(StringLookup.lookup("", ""));
            }

            if (StringUtil.isNotEmpty(conditionStr)) {
                String[] conditions = conditionStr.split(StringLookup.lookup("", ""));
                String adnId = "";
                String adId = "";
                String title = "";
                String description = "";
                String mediaKey = "";
                // Each recognized condition fills its own field, and fields never named stay
                // empty. So two ads that differ only in unlisted fields share a key.
                for (String condition: conditions){
                    if (StringLookup.lookup("", "").equals(condition)) {
                        adnId = String.valueOf(baseAdAdapter.getAdData().getAdnId());
                    }
                    if (StringLookup.lookup("", "").equals(condition)) {
                        adId = baseAdAdapter.getAdData().getAssetId();
                    }
                    if (StringLookup.lookup("", "").equals(condition)) {
                        title = baseAdAdapter.getAdData().getTitle();
                    }
                    if (StringLookup.lookup("", "").equals(condition)) {
                        description = baseAdAdapter.getAdData().getDescription();
                    }
                    if (StringLookup.lookup("", "").equals(condition)) {
                        mediaKey = baseAdAdapter.getAdData().getMediaKey();
                    }

                }
                // Debug builds keep a readable key with space separators. Other builds store only
                // the hash of the concatenated fields.
                if (AdContext.getInstance().isDebug()) {
                    return adnId + " " + adId + " "+ title + " "+ description + " "+ mediaKey;
                } else {
                    return String.valueOf((adnId + adId + title + description + mediaKey).hashCode());
                }
            }
        }
        return "";
    }

    private void addRecord(List<RepeatRecord> list, RepeatRecord item) {
        // Removes from the front until there is room, so after the add the list holds at most
        // MAX_RECORDS entries, with the newest at the end.
        while (list.size() >= MAX_RECORDS) {
            list.remove(0);
        }
        list.add(item);
    }

    /**
     * Defaults to 0, so a slot with no such entry counts as disabled.
     */
    private boolean isSlotEnabled(String slotKey) {
        return AdEngine.getAdContext().getServerConfig()
                .getInt(slotKey, StringLookup.lookup("", ""), 0) == 1;
    }

    private boolean isVideoSlotEnabled(String slotKey) {
        return AdEngine.getAdContext().getServerConfig()
                .getInt(slotKey, StringLookup.lookup("", ""), 0) == 1;
    }

    /**
     * Holds the window length in seconds and the minimum number of showings in that window needed
     * to count an ad as repeated.
     */
    public static class RepeatConfig {

        public long intervalSeconds;
        public int minCount;

        public RepeatConfig(long intervalSeconds, int minCount) {
            this.intervalSeconds = intervalSeconds;
            this.minCount = minCount;
        }
    }

    /**
     * completed is true only when every candidate was repeated and the watch flag allowed keeping
     * them; ads is the list of repeated adapters.
     */
    public static class FilterResult {
        public boolean completed;
        public List<BaseAdAdapter> ads;

        public FilterResult(boolean completed, List<BaseAdAdapter> ads) {
            this.completed = completed;
            this.ads = ads;
        }
    }

    /**
     * Holder-class idiom: the singleton is created on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final RepeatManager INSTANCE = new RepeatManager();
    }
}
