package com.hihonor.ads.identifier;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * AdvertisingIdClient utils.
 */
public class AdvertisingIdClient {

    /**
     * isAdvertisingIdAvailable.
     *
     * @param context The parameter is used to judge whether the adid service exists on the current device.
     * @return The returned result determines whether the adid service exists on the current device.
     */
    public static boolean isAdvertisingIdAvailable(Context context) {
        return new AdLoadListener().isAvailable(context);
    }

    /**
     * getAdvertisingIdInfo.
     *
     * @param context context used to read the settings and bind the adid service.
     * @return the advertising id info, or null if binding the service failed.
     * @throws IOException if the adid service is not available.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        AdLoadListener connection = new AdLoadListener();
        connection.context = context;
        if (!connection.isAvailable(context)) {
            throw new IOException(StringLookup.lookup("", ""));
        }
        // Try the global settings first, then fall back to the bound service.
        try {
            String isLimit =
                    Settings.Global.getString(context.getContentResolver(),
                            StringLookup.lookup("", ""));
            String adId =
                    Settings.Global.getString(context.getContentResolver(),
                            StringLookup.lookup("", ""));

            if (!TextUtils.isEmpty(isLimit) && !TextUtils.isEmpty(adId)) {
                boolean isTrackingEnable = Boolean.parseBoolean(isLimit);
                Info info = new Info();
                info.isLimit = isTrackingEnable;
                info.id = adId;
                Log.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + isTrackingEnable + StringLookup.lookup("", "") + adId);
                return info;
            }
        } catch (Throwable t) {
            Log.e(StringLookup.lookup("", ""), StringLookup.lookup("", "") + t);
        }
        try {
            Log.i(StringLookup.lookup("", ""),
                StringLookup.lookup("", ""));
            Intent intent = new Intent();
            intent.setAction(StringLookup.lookup("", ""));
            intent.setPackage(StringLookup.lookup("", ""));

            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            connection.latch.await(2000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e(StringLookup.lookup("", ""), StringLookup.lookup("", "") + e.getMessage());
            return null;
        } finally {
            connection.release();
        }
        return connection.adInfo;
    }

    /**
     * Advertising id and its limit flag.
     */
    public static final class Info {
        public String id;
        public boolean isLimit;

    }
}
