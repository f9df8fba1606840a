/*
 * Produces a device identifier by trying three system-property reads through ReflectBridge in
 * order (primary, secondary, then fallback) and caches the first non-empty result in a static
 * field so later calls skip the reads. The random UUID helper is separate and is not used by this
 * lookup.
 */
package com.ixtavio.cmn.device;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.log.Logger;

import java.util.UUID;

public class DeviceIdProvider {
    /**
     * Shared by all callers; it stays unset until a lookup yields a non-empty value, so an empty
     * result is retried on the next call.
     */
    private static String cachedDeviceId;
    private static String tagKey = StringLookup.lookup("", "");

    public static final String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static final String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        String result = "";
        String deviceId = "";
        try {
            String primaryId = getPrimaryId();
            deviceId = primaryId;
            if (TextUtils.isEmpty(primaryId)) {
                deviceId = getSecondaryId();
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getFallbackId();
            }
        } catch (Exception e) {
            Logger.debug("", "", e);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            result = deviceId;
            cachedDeviceId = deviceId;
        }
        return result;
    }

    private static final String getFallbackId() {
        // The second property is read only when the first one comes back empty.
        String property = ReflectBridge.getProperty(StringLookup.lookup("", ""));
        return TextUtils.isEmpty(property) ? ReflectBridge.getProperty(StringLookup.lookup("", "")) : property;
    }

    private static final String getPrimaryId() {
        return ReflectBridge.getProperty(StringLookup.lookup("", ""));
    }

    private static final String getSecondaryId() {
        return ReflectBridge.getProperty(StringLookup.lookup("", ""));
    }
}
