/*
 * Wraps DeviceIdCache, StdIdHelper and DeviceIdSource in static calls that accept a null context
 * and swallow exceptions. Each call passes the application context down and logs any exception.
 * The string getters turn a null result into an empty string, and the boolean ones return false on
 * a null context or failure.
 */
package com.ixtavio.cmn.deviceid;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;

public final class DeviceIdHelper {

    /**
     * Returns OAID or an empty string.
     */
    public static String getOaid(Context ctx) {
        // Starts empty, so a null context or an exception yields an empty string.
        String ret = "";
        try {
            if (null != ctx)
                ret = DeviceIdCache.getOaidCached(ctx.getApplicationContext());
        } catch (Exception ex1) {
            Logger2.info(TAG, "", ex1);
        }

        // DeviceIdCache can return null when nothing was cached or stored; it is normalised here.
        ret = null != ret ? ret : "";
        return ret;
    }

    /**
     * Returns VAID or an empty string.
     */
    public static String getVaid(Context ctx) {
        String ret = "";
        try {
            if (null != ctx)
                ret = DeviceIdCache.getVaidCached(ctx.getApplicationContext());
        } catch (Exception ex1) {
            Logger2.info(TAG, "", ex1);
        }

        ret = null != ret ? ret : "";
        return ret;
    }

    /**
     * Returns AAID or an empty string.
     */
    public static String getAaid(Context ctx) {
        String ret = "";
        try {
            if (null != ctx)
                ret = DeviceIdCache.getAaidCached(ctx.getApplicationContext());
        } catch (Exception ex1) {
            Logger2.info(TAG, "", ex1);
        }

        ret = null != ret ? ret : "";
        return ret;
    }

    /**
     * Asynchronously prefetches OAID and VAID.
     */
    public static void prefetchIds(Context ctx) {
        try {
            // No null check is needed here, because DeviceIdCache.prefetchIds returns at once on a
            // null context.
            DeviceIdCache.prefetchIds(ctx);
        } catch (Exception ex1) {
            Logger2.info(TAG, "", ex1);
        }
    }

    /**
     * Returns whether STD ID Service is supported on this device.
     */
    public static boolean isSupported(Context ctx) {
        boolean ret = false;
        try {
            // Both the context check and any exception leave the result false.
            if (null != ctx)
                ret = StdIdHelper.isSupported(ctx.getApplicationContext());
        } catch (Exception ex1) {
            Logger2.info(TAG, "", ex1);
        }

        return ret;
    }

    /**
     * Returns Serial ID or an empty string.
     */
    public static String getSerialId(Context ctx) {
        String ret = "";
        try {
            if (null != ctx)
                ret = DeviceIdSource.getSerialId(ctx.getApplicationContext());
        } catch (Exception ex1) {
            Logger2.info(TAG, "", ex1);
        }

        // Same null-to-empty normalisation as getOaid, applied to the DeviceIdSource result.
        ret = null != ret ? ret : "";
        return ret;
    }

    /**
     * Returns the stored tracking limit flag and refreshes it in the background.
     */
    public static boolean isTrackingLimited(Context ctx) {
        boolean ret = false;
        try {
            if (null != ctx) {
                // The stored flag is read before the refresh is scheduled, so this call returns
                // the previous value and a change appears on a later call, once the background
                // thread has finished.
                ret = DeviceIdCache.readTrackingLimit(ctx.getApplicationContext());
                DeviceIdCache.refreshTrackingLimit(ctx.getApplicationContext());
            }
        } catch (Exception ex1) {
            Logger2.info(TAG, "", ex1);
        }
        return ret;
    }

    private final static String TAG = StringLookup.lookup("", "");

}
