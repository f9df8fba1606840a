// Stand-in for the Noah SDK's default device id: the platform's Android id.
package com.elravo.sdk.util;

import com.elravo.sdk.business.engine.AdContext;

public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static String getDefaultId() {
        String id = DeviceUtils.getAndroidId(AdContext.getApplicationContext());
        return id == null ? "" : id;
    }
}
