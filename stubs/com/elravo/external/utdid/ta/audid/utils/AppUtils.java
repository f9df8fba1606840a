// Stand-in for the device-id SDK's app helper (vendor SDK not served).
package com.elravo.external.utdid.ta.audid.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.elravo.external.utdid.ta.audid.AudidManager;

public final class AppUtils {
    private AppUtils() {
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /** Whether the id may be kept in the system settings: the app must be allowed to write them. */
    public static boolean isSettingsEnabled() {
        Context context = AudidManager.getInstance().getContext();
        if (context == null) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }
}
