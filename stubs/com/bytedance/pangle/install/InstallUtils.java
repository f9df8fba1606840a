// Stand-in for the plugin host's process name reader.
package com.bytedance.pangle.install;

import android.app.Application;
import android.os.Build;

public final class InstallUtils {
    private InstallUtils() {
    }

    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return null;
    }
}
