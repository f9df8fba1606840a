// Stand-in for the vivo ad SDK's install check: asks the host's package manager.
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

public final class AppInstallUtils {
    private AppInstallUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
