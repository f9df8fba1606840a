// Stand-in for the device-id SDK's device id source (vendor SDK not served): the Android id.
package com.elravo.external.utdid.ta.utdid2.android.utils;

import android.content.Context;
import android.provider.Settings;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
