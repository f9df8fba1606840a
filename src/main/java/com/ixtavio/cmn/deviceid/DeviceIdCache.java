/*
 * Keeps OAID, VAID and a tracking-limit flag in static volatile fields, backed by IdPrefs so the
 * values outlive the process. The ID getters fill an empty field from preferences and, while no
 * prefetch has started, call prefetchIds, which queries StdIdHelper on a new thread and writes
 * each non-empty result to both the field and preferences. refreshTrackingLimit reads the flag
 * from StdIdHelper the same way on a new thread, throttled by lastCheckTime, while
 * readTrackingLimit returns the stored preference. Until a background fetch finishes, callers get
 * the previously stored value, which may be empty or null.
 */
package com.ixtavio.cmn.deviceid;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;

/**
 * IDs Cache.
 */
public class DeviceIdCache {

    /**
     * Null until first read from preferences or fetched; an empty fetch result never overwrites
     * them.
     */
    private static volatile String cachedOaid;
    private static volatile String cachedVaid;

    /**
     * Wall-clock millis of the last finished tracking refresh; it starts at zero, so the first
     * refresh is not throttled.
     */
    private static volatile long lastCheckTime;

    private static volatile boolean trackingLimited;

    /**
     * Getters call prefetchIds only while this is false.
     */
    private static volatile boolean prefetched;

    private final static String logTag = StringLookup.lookup("", "");
    private static final byte[] oaidLock = new byte[0];
    private static final byte[] vaidLock = new byte[0];

    /**
     * Prefetch ID
     *
     * @param ctx The application context.
     */
    public synchronized static void prefetchIds(Context ctx) {
        if (null == ctx)
            return;
        final Context c = ctx.getApplicationContext();
        // Set before the thread starts, so a getter called while the fetch is still running does
        // not launch another one.
        prefetched = true;

        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    // Serialises prefetch threads, so OAID and VAID are fetched and saved together
                    // by one thread at a time.
                    synchronized (DeviceIdCache.oaidLock) {
                        String mOaid = StdIdHelper.getOaid(c);
                        String mVaid = StdIdHelper.getVaid(c);
                        // An empty result keeps the previous cached and stored value instead of
                        // erasing it.
                        if (!TextUtils.isEmpty(mOaid)) {
                            cachedOaid = mOaid;
                            IdPrefs.saveOaid(c, cachedOaid);
                        }
                        if (!TextUtils.isEmpty(mVaid)) {
                            cachedVaid = mVaid;
                            IdPrefs.saveVaid(c, cachedVaid);
                        }
                    }
                } catch (Exception ex1) {
                    // The exception is logged and swallowed; fields keep whatever was set before
                    // it was thrown.
                    final String TAG = DeviceIdCache.logTag;
                    Logger2.info(TAG, "", ex1);
                }
            }
        };
        Thread th = new Thread(r);
        th.start();
    }

    /**
     * Refreshes the tracking limit flag in the background, unless it was refreshed within the last 5 seconds.
     *
     * @param ctx The application context.
     */
    public static void refreshTrackingLimit(Context ctx) {
        if (null == ctx)
            return;
        final Context c = ctx.getApplicationContext();

        long curTime = System.currentTimeMillis();
        // Example: last check at 10000 ms and now 13000 gives 13000 < 15000, so no thread starts;
        // from 15000 on a refresh runs. lastCheckTime is set only when the background call
        // finishes.
        if (curTime < (lastCheckTime + 5000))// 5000ms
            return;

        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (DeviceIdCache.vaidLock) {
                        // Kept in memory and in preferences, so readTrackingLimit sees it after a
                        // restart.
                        trackingLimited = StdIdHelper.isLimitTracking(c);
                        IdPrefs.saveTrackingLimit(c, trackingLimited);
                        lastCheckTime = System.currentTimeMillis();
                    }
                } catch (Exception ex1) {
                    final String TAG = DeviceIdCache.logTag;
                    Logger2.info(TAG, "", ex1);
                }
            }
        };
        Thread th = new Thread(r);
        th.start();
    }

    /**
     * Returns AD ID or null.
     *
     * @param ctx The application context.
     */
    public static String getOaidCached(Context ctx) {
        // Falls back to the stored value only when the field is null or empty; with a null context
        // the field is returned as it is.
        if (null != ctx && TextUtils.isEmpty(cachedOaid)) {
            cachedOaid = IdPrefs.getOaidPref(ctx);
        }
        // prefetchIds returns before setting the flag when ctx is null, so a null-context call
        // leaves the next call free to start the prefetch.
        if (!prefetched) {
            prefetchIds(ctx);
        }

        return cachedOaid;
    }

    /**
     * Returns VAID or null.
     *
     * @param ctx The application context.
     */
    public static String getVaidCached(Context ctx) {
        if (null != ctx && TextUtils.isEmpty(cachedVaid)) {
            cachedVaid = IdPrefs.getVaidPref(ctx);
        }

        if (!prefetched) {
            prefetchIds(ctx);
        }

        return cachedVaid;
    }

    /**
     * Get aaid. Always returns an empty string.
     */
    public static String getAaidCached(Context ctx) {
        return "";
    }

    /**
     * Overwrites the in-memory flag with the stored one, which defaults to false; with a null
     * context it returns the value from the last read or refresh.
     */
    public static boolean readTrackingLimit(Context context) {
        if (null != context) {
            trackingLimited = IdPrefs.getTrackingLimitPref(context);
        }
        return trackingLimited;
    }
}
