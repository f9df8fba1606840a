// Stand-in for the Noah SDK's platform version check (vendor SDK not served).
package com.elravo.sdk.util;

import android.os.Build;

public final class VersionUtils {

    private VersionUtils() {
    }

    public static boolean isSdkAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }
}
