// Stand-in for the download engine's system helpers.
package com.ss.android.socialbase.downloader.utils;

import android.content.ComponentName;
import android.content.Context;

public final class SystemUtils {
    private SystemUtils() {
    }

    /** Whether the package has the service. */
    public static boolean checkServiceExists(Context context, String packageName, String serviceName) {
        try {
            context.getPackageManager().getServiceInfo(new ComponentName(packageName, serviceName), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
