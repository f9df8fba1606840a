/*
 * Counts ad impressions per slot key and resets each count once a configured hour on a later day
 * has passed. A process-wide singleton keeps a map from slot key to CounterEntry as a cache in
 * front of CooldownStore, which holds each entry as a JSON string. Recording an impression first
 * loads the stored entry into the cache if it is absent. It then increments or creates the entry,
 * applies the daily reset and writes the entry back. Reads check the cache first and fall back to
 * the store. A slot whose config switch reads 0 records nothing and reports a count of 1.
 */
package com.elravo.sdk.business.fetchad;

import app.strings.StringLookup;

import android.util.Log;

import androidx.annotation.NonNull;

import com.elravo.external.fastjson.JSON;
import com.elravo.external.fastjson.annotation.JSONField;
import com.elravo.logger.NHLogger;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.util.CooldownStore;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.TimeFormatUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 曝光计数器，记录每个广告位的曝光次数，以及每天会重置
 */
public class AdShowCounter {

    private static final String TAG = StringLookup.lookup("", "");

    /**
     * The value 1 does three jobs: it is the starting count, the count reported when the feature
     * is off or nothing is stored, and the number of days added when computing the reset time.
     */
    private static final int DEFAULT_COUNT = 1;

    @NonNull
    private Map<String, CounterEntry> slotCounters = new HashMap<>();

    private AdShowCounter() {
    }

    public static final AdShowCounter getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 记录一次当前广告位的曝光
     *
     * @param adTask 广告任务
     */
    public void recordImpression(@NonNull AdTask adTask) {
        try {
            // The switch defaults to 1, so a slot with no such config counts impressions.
            if (adTask.getAdContext().getConfigManager().getIntConfig(adTask.getSlotKey(), StringLookup.lookup("", ""), DEFAULT_COUNT) == 0) {
                // 没有开启该功能
                return;
            }
            // 拉取最新的数据
            loadCount(adTask);
            // 累加曝光
            increaseCount(adTask);
            //更新持久化数据
            saveCount(adTask);
        } catch (Throwable e) {
            // Any failure, including a JSON parse error, is reported and swallowed, so that
            // impression is not counted.
            NHLogger.sendException(e);
        }
    }

    /**
     * 获取当前广告位已展示次数
     *
     * @param adTask 广告任务
     */
    public int getShowCount(@NonNull AdTask adTask) {
        try {
            if (adTask.getAdContext().getConfigManager().getIntConfig(adTask.getSlotKey(), StringLookup.lookup("", ""), DEFAULT_COUNT) == 0) {
                // 没有开启该功能
                return DEFAULT_COUNT;
            }
            String slotKey = adTask.getSlotKey();
            CounterEntry cacheEntry = slotCounters.get(slotKey);
            if (cacheEntry != null) {
                // The daily reset is only applied when an impression is recorded, so this returns
                // the cached count as it was last written.
                return cacheEntry.count;
            } else {
                return loadCount(adTask);
            }
        } catch (Throwable e) {
            NHLogger.sendException(e);
            // A failure returns 0, unlike the 1 returned when the feature is switched off.
            return 0;
        }
    }

    /**
     * 获取曝光次数
     */
    private int loadCount(@NonNull AdTask adTask) {
        String slotKey = adTask.getSlotKey();
        CounterEntry cacheEntry = slotCounters.get(slotKey);
        // Storage is read only for a slot with no cached entry; a parsed entry is cached so later
        // calls hit the map.
        if (cacheEntry == null) {
            String cacheEntryStr = CooldownStore.getInstance().getCounterData(slotKey);
            if (StringUtil.isNotEmpty(cacheEntryStr)) {
                Log.i(TAG, StringLookup.lookup("", "") + cacheEntryStr);
                cacheEntry = JSON.parseObject(cacheEntryStr, CounterEntry.class);
                if (cacheEntry != null) {
                    slotCounters.put(slotKey, cacheEntry);
                    return cacheEntry.count;
                }
            }
        }
        return DEFAULT_COUNT;
    }

    /**
     * 保存
     */
    private void saveCount(@NonNull AdTask adTask) {
        String slotKey = adTask.getSlotKey();
        CounterEntry cacheEntry = slotCounters.get(slotKey);
        // Nothing is written when the slot has no cached entry.
        if (cacheEntry != null) {
            String cacheEntryStr = JSON.toJSONString(cacheEntry);
            CooldownStore.getInstance().saveCounterData(slotKey, cacheEntryStr);
        }
    }

    private void increaseCount(@NonNull AdTask adTask) {
        String slotKey = adTask.getSlotKey();
        CounterEntry cacheEntry = slotCounters.get(slotKey);
        if (cacheEntry != null) {
            cacheEntry.count++;
        } else {
            // A new entry starts at 1 with resetTime 0, which makes resetCountIfExpired compute
            // its first reset time.
            cacheEntry = new CounterEntry();
            cacheEntry.slotKey = slotKey;
            cacheEntry.count = DEFAULT_COUNT;
            slotCounters.put(slotKey, cacheEntry);
        }
        // 重置计数
        resetCountIfExpired(adTask, cacheEntry);

        Log.i(TAG, StringLookup.lookup("", "") + slotKey + StringLookup.lookup("", "") + cacheEntry.count);
    }

    private void resetCountIfExpired(@NonNull AdTask adTask, @NonNull CounterEntry cacheEntry) {
        long reCounterTime = cacheEntry.resetTime;
        // A resetTime of 0 marks an entry that never had a reset time, including a stored entry
        // whose JSON lacks that field.
        if (reCounterTime == 0) {
            reCounterTime = computeResetTime(adTask);
            cacheEntry.resetTime = reCounterTime;
            Log.i(TAG, StringLookup.lookup("", "") + TimeFormatUtil.formatTimeStamp(reCounterTime) + StringLookup.lookup("", "") + adTask.getSlotKey());
        }

        Calendar current = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(reCounterTime);
        // Worked example with reset hour 6. The first impression at 15:00 on day D sets the reset
        // to D+1 06:00. An impression at 07:00 on D+1 finds that time passed, so the count is set
        // back to 1 and the next reset becomes D+2 06:00. The increment just made is overwritten,
        // so that impression counts as the first of the new period.
        if (current.after(calendar)) {
            cacheEntry.count = DEFAULT_COUNT;
            cacheEntry.resetTime = computeResetTime(adTask);
            Log.i(TAG, StringLookup.lookup("", "") + TimeFormatUtil.formatTimeStamp(cacheEntry.resetTime) + StringLookup.lookup("", "") + cacheEntry.slotKey);
        }
    }

    /**
     * 计算下次重置时间
     */
    private long computeResetTime(@NonNull AdTask adTask) {
        // The reset hour defaults to 0, which is midnight.
        int resetHour = adTask.getAdContext().getConfigManager()
                .getIntConfig(adTask.getSlotKey(), StringLookup.lookup("", ""), 0);
        Calendar nextDay = Calendar.getInstance();
        // The reset always lands on the next calendar day in the default time zone. For example, a
        // call at 03:00 with reset hour 6 gives tomorrow at 06:00, not today at 06:00.
        nextDay.add(Calendar.DATE, DEFAULT_COUNT);
        nextDay.set(Calendar.HOUR_OF_DAY, resetHour);
        nextDay.set(Calendar.MINUTE, 0);
        nextDay.set(Calendar.SECOND, 0);
        nextDay.set(Calendar.MILLISECOND, 0);
        return nextDay.getTimeInMillis();
    }

    /**
     * The holder class creates the instance on the first getInstance call, and the JVM's class
     * initialisation guards that creation.
     */
    private static class SingletonHolder {
        private static final AdShowCounter instance = new AdShowCounter();
    }

    private static class CounterEntry {
        /**
         * These JSON names are the stored format, so changing them stops existing stored entries
         * from being read back.
         */
        @JSONField(name = "count")
        public int count;
        @JSONField(name = "re_counter_time")
        public long resetTime;
        @JSONField(name = "slot")
        public String slotKey;
    }

}
