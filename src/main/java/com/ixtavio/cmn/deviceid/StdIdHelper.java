/*
 * Gives static, exception-safe access to an ID provider behind IdSourceBase, created lazily as
 * OplusIdSource. Each public call first runs initSource, which initialises the provider once per
 * process through the initialized flag. It then checks support or asks for the OAID, the VAID or
 * the tracking flag. Failures are logged and become an empty string or false. OAID and VAID
 * timings are logged on success, and the tracking timing is logged on every call.
 */
package com.ixtavio.cmn.deviceid;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;

/**
 * STD ID helper
 */
public class StdIdHelper {
    /**
     * Set only after the provider's initSource returns without throwing, so a failed init is tried
     * again on the next call.
     */
    private static volatile boolean initialized;
    private static volatile IdSourceBase source;

    /**
     * synchronized so that concurrent first callers share one instance.
     */
    private static synchronized IdSourceBase getSource() {
        if (source == null) {
            source = new OplusIdSource();
        }
        return source;
    }

    /**
     * Maps each IdSourceBase operation onto one static call of the SDK class; isSupported is the
     * one that takes no context.
     */
    private static class OplusIdSource extends IdSourceBase {
        @Override
        public String getOaid(Context context) {
            return com.oplus.stdid.sdk.a.d(context);
        }

        @Override
        public boolean isSupported() {
            return com.oplus.stdid.sdk.a.a();
        }

        @Override
        public String getVaid(Context context) {
            return com.oplus.stdid.sdk.a.e(context);
        }

        @Override
        public boolean isLimitTracking(Context context) {
            return com.oplus.stdid.sdk.a.c(context);
        }

        @Override
        public void initSource(Context context) {
            com.oplus.stdid.sdk.a.b(context);
        }
    }

    /**
     * Returns AD ID or null.
     */
    public static String getOaid(Context context) {
        String ret = "";
        try {
            final long s = System.currentTimeMillis();
            initSource(context);
            // IDs are requested only when the provider reports support; otherwise the result is
            // empty. The provider's value is passed through with no null check.
            ret = getSource().isSupported() ? getSource().getOaid(context) : "";
            // Example: a start at 1000 ms and an end at 1120 ms log a cost of 120 ms.
            final long cost = System.currentTimeMillis() - s;
            final String TAG = StdIdHelper.TAG;
            final String m = StringLookup.lookup("", "") + cost + StringLookup.lookup("", "") + ret;
            Logger2.verbose(TAG, m);
        } catch (Exception ex1) {
            // An exception from initSource or the provider before the assignment leaves ret empty.
            final String TAG = StdIdHelper.TAG;
            Logger2.info(TAG, "", ex1);
        }
        return ret;
    }

    /**
     * Returns AD ID or null.
     */
    public static String getVaid(Context context) {
        String ret = "";
        try {
            final long s = System.currentTimeMillis();
            initSource(context);
            // Same support gate and pass-through as getOaid, but for the VAID.
            ret = getSource().isSupported() ? getSource().getVaid(context) : "";
            final long cost = System.currentTimeMillis() - s;
            final String TAG = StdIdHelper.TAG;
            final String m = StringLookup.lookup("", "") + cost + StringLookup.lookup("", "") + ret;
            Logger2.verbose(TAG, m);
        } catch (Exception ex1) {
            final String TAG = StdIdHelper.TAG;
            Logger2.info(TAG, "", ex1);
        }
        return ret;
    }

    /**
     * Returns whether the ID service is supported.
     */
    public static boolean isSupported(Context context) {
        boolean supported = false;
        try {
            initSource(context);
            supported = getSource().isSupported();
        } catch (Exception ex1) {
            final String TAG = StdIdHelper.TAG;
            Logger2.info(TAG, "", ex1);
        }
        // Logged outside the try, so the outcome, false after a failure, is recorded either way.
        final String TAG = StdIdHelper.TAG;
        final String msg = StringLookup.lookup("", "") + supported;
        Logger2.verbose(TAG, msg);
        return supported;
    }

    /**
     * Returns whether the ID tracking is limited.
     */
    public static boolean isLimitTracking(Context context) {
        long s = System.currentTimeMillis();
        boolean trackingLimited = false;
        try {
            initSource(context);
            // Unlike getOaid, no support check runs before this call.
            trackingLimited = getSource().isLimitTracking(context);
        } catch (Exception ex) {
            final String TAG = StdIdHelper.TAG;
            Logger2.info(TAG, "", ex);
        }
        long cost = System.currentTimeMillis() - s;
        final String TAG = StdIdHelper.TAG;
        final String msg = StringLookup.lookup("", "") + cost + StringLookup.lookup("", "") + trackingLimited;
        Logger2.verbose(TAG, msg);
        return trackingLimited;
    }

    private static void initSource(Context context) {
        // The flag is read and set without a lock, and its check is the only guard around the
        // provider's init.
        if (!initialized) {
            getSource().initSource(context);
            initialized = true;
        }
    }

    private final static String TAG = StringLookup.lookup("", "");

}
