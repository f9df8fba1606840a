package com.ixtavio.cmn.deviceid;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.an.device.info.DeviceInfoReader;
import com.ixtavio.cmn.log.Logger2;

/**
 * Helper for device info.
 */
public final class DeviceInfoHelper {

    private final static String TAG = StringLookup.lookup("", "");
    private final static String TAG_PERF = StringLookup.lookup("", "");

    /***
     * Returns the local device info string.
     * @param ctx The application context.
     */
    public static String getDeviceInfo(Context ctx) {
        final long s = System.currentTimeMillis();
        String ret = "";
        try {
            if (null != ctx) {
                ret = DeviceInfoReader.read(ctx);
            } else {
                final String TAG = DeviceInfoHelper.TAG;
                final String msg = StringLookup.lookup("", "");
                Logger2.info(TAG, msg);
            }
        } catch (Throwable ex1) {
            String TAG = DeviceInfoHelper.TAG;
            String msg = StringLookup.lookup("", "");
            Logger2.info(TAG, msg, ex1);
        }

        final String msg = StringLookup.lookup("", "") + ret + StringLookup.lookup("", "") + (System.currentTimeMillis() - s);
        Logger2.verbose(TAG_PERF, msg);
        return ret;
    }

    /**
     * Returns an empty string.
     *
     * @param ctx The application context.
     * @deprecated Always returns an empty string. Use getDeviceInfo instead.
     */
    @Deprecated
    public static String getLegacyInfo(Context ctx) {
        return "";
    }

}
