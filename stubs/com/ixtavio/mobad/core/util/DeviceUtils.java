// Stand-in for the MobAd SDK's device helper: whether the device is a tablet (its smallest width is 600dp or more).
package com.ixtavio.mobad.core.util;

import android.content.Context;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
