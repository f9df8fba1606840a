/*
 * Records timestamps and outcome data for one ad load in a map keyed by type, tracks a numeric
 * load state, and passes stats events to per-group batches. The record methods store uptime stamps
 * as Long, the result code and success flag as Integer, and the result data as String. Each getter
 * returns its default (-1, or a looked-up string) when the value is missing or of another type.
 * The load-state setters depend on call order: recordError must run before markReady or
 * markLoadEnded for them to take the error branch.
 */
package com.elravo.sdk.stats;

import app.strings.StringLookup;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.elravo.sdk.business.cache.CachedAd;
import com.elravo.sdk.common.model.StatsEvent;
import com.elravo.sdk.constant.AdConstants;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdLoadStats {

    private static final String startTimeKey = StringLookup.lookup("", "");
    private static final String readyTimeKey = StringLookup.lookup("", "");
    private static final String showTimeKey = StringLookup.lookup("", "");
    private static final String clickTimeKey = StringLookup.lookup("", "");
    private static final String fillTimeKey = StringLookup.lookup("", "");
    private static final String loadDurationKey = StringLookup.lookup("", "");
    private static final String errorTimeKey = StringLookup.lookup("", "");
    private static final String resultCodeKey = StringLookup.lookup("", "");
    private static final String resultDataKey = StringLookup.lookup("", "");
    private static final String successFlagKey = StringLookup.lookup("", "");

    /**
     * Starts at -1; recordError sets 2, which markReady turns into 4 and markLoadEnded into 3,
     * otherwise they set 1 and 0; markFinished sets 5 regardless of the prior state.
     */
    @AdConstants.LoadState
    protected int loadState = -1;

    /**
     * Shared by every record and get method; the getters' instanceof checks rely on each key being
     * written with the same boxed type every time.
     */
    private final Map<String, Object> valueCache = new ConcurrentHashMap<>();

    /**
     * One StatsBatch per group name, created lazily in trackRequest and reused for later events of
     * that group.
     */
    private final Map<String, StatsBatch> handlerCache = new HashMap<>();

    private final boolean enabled;

    public AdLoadStats(String slotKey) {
        // Only a configured value of exactly 1 enables tracking; the default of 1 means a slot
        // without the setting is enabled, while 0 or 2 disables it.
        enabled = AdEngine.getAdContext().getConfig().getInt(slotKey, StringLookup.lookup("", ""), 1) == 1;
    }

    private String getStringValue(String key, String defaultValue) {
        Object value = valueCache.get(key);
        if (value instanceof String) {
            return (String) value;
        } else {
            return defaultValue;
        }
    }

    private void recordTime(String key) {
        // Uptime milliseconds exclude deep sleep, so stored stamps can be subtracted from each
        // other as durations but do not map to wall-clock time.
        valueCache.put(key, SystemClock.uptimeMillis());
    }

    /**
     * The int default is widened, so a missing key or a non-Long value yields -1L from every time
     * getter here.
     */
    private long getLongValue(String key, int defaultValue) {
        Object value = valueCache.get(key);
        if (value instanceof Long) {
            return (Long) value;
        } else {
            return defaultValue;
        }
    }

    private int getIntValue(String key, int defaultValue) {
        Object value = valueCache.get(key);
        if (value instanceof Integer) {
            return (Integer) value;
        } else {
            return defaultValue;
        }
    }

    public int getLoadState() {
        return loadState;
    }

    public void markFinished() {
        loadState = 5;
    }

    public void recordStartTime() {
        recordTime(startTimeKey);
    }

    public long getStartTime() {
        return getLongValue(startTimeKey, -1);
    }

    public void markReady() {
        // If recordError ran first (state 2) the result is 4, otherwise 1, so an earlier error
        // still shows in the state after readiness.
        loadState = (loadState == 2)
                ? 4
                : 1;
        recordTime(readyTimeKey);
    }

    public long getReadyTime() {
        return getLongValue(readyTimeKey, -1);
    }

    public void recordShowTime() {
        recordTime(showTimeKey);
    }

    public long getShowTime() {
        return getLongValue(showTimeKey, -1);
    }

    public void recordClickTime() {
        recordTime(clickTimeKey);
    }

    public long getClickTime() {
        return getLongValue(clickTimeKey, -1);
    }

    public void markLoadEnded() {
        // Same error check as markReady: 2 becomes 3, anything else becomes 0.
        loadState = (loadState == 2)
                ? 3
                : 0;
    }

    public void recordError() {
        loadState = 2;
        recordTime(errorTimeKey);
    }

    public long getErrorTime() {
        return getLongValue(errorTimeKey, -1);
    }

    public long getFillTime() {
        return getLongValue(fillTimeKey, -1);
    }

    public long getLoadDuration() {
        return getLongValue(loadDurationKey, -1);
    }

    public int getResultCode() {
        return getIntValue(resultCodeKey, -1);
    }

    public String getResultData() {
        return getStringValue(resultDataKey, StringLookup.lookup("", ""));
    }

    public boolean isSuccess() {
        // The -1 default makes this false until recordResult stores a flag; recordResults never
        // writes the flag.
        return getIntValue(successFlagKey, -1) == 1;
    }

    public void recordResult(boolean filled, CachedAd cachedAd) {
        // Code 0 means an ad was passed and -1 means none, independent of the filled argument.
        valueCache.put(resultCodeKey, cachedAd != null ? 0 : -1);
        valueCache.put(
                resultDataKey,
                cachedAd != null
                        ? String.valueOf(cachedAd.getRank())
                        : StringLookup.lookup("", ""));
        valueCache.put(successFlagKey, filled ? 1 : 0);
    }

    public void recordResults(List<CachedAd> ads) {
        // Null and empty lists take the same path: code -1 and the looked-up fallback as result
        // data.
        boolean hasCachedData = ads != null && !ads.isEmpty();
        valueCache.put(resultCodeKey, hasCachedData ? 0 : -1);
        String cacheRanks = "";
        if (hasCachedData) {
            for (CachedAd ad : ads) {
                // Each rank is followed by a looked-up separator, so ranks 3 and 7 give 3,
                // separator, 7, separator.
                cacheRanks += ad.getRank() + StringLookup.lookup("", "");
            }
        }
        valueCache.put(resultDataKey, StringUtil.isEmpty(cacheRanks) ? StringLookup.lookup("", "") : cacheRanks);
    }

    public void recordLoadDuration(long duration) {
        recordTime(fillTimeKey);
        // The long argument is boxed as Long, which matches the instanceof check in getLongValue;
        // an Integer stored here would make getLoadDuration return -1.
        valueCache.put(loadDurationKey, duration);
    }

    public void recordSingleResult(CachedAd cachedAd) {
        // Passing false stores success flag 0, so isSuccess returns false after this call.
        recordResult(false, cachedAd);
    }

    // When enabled, hands the event to the batch kept for its channel group.
    public StatsEvent trackRequest(@NonNull StatsEvent statsEvent) {
        if (enabled) {
            ChannelGroup group = ChannelGroup.findByValue(statsEvent.getAction());
            if (group != null) {
                String groupName = group.getName();
                if (StringUtil.isNotEmpty(groupName)) {
                    StatsBatch statsEventHandler = handlerCache.get(groupName);
                    if (null == statsEventHandler) {
                        statsEventHandler = new StatsBatch(groupName);
                        handlerCache.put(groupName, statsEventHandler);
                    }
                    // The event is marked only when a batch takes it; when tracking is off or no
                    // named group matches, it comes back unmarked.
                    statsEvent.setBatched(true);
                    statsEventHandler.addEvent(statsEvent);
                }
            }
        }

        // The same instance is returned on every path, so callers can keep using it whether or not
        // it was batched.
        return statsEvent;
    }

}
