// Stand-in for the ad download library's switch lookup: whether a named switch is on in the library's settings.
package com.ss.android.downloadlib.util;

import com.ss.android.downloadlib.addownload.DownloadComponents;

public final class EventLogger {
    private EventLogger() {
    }

    public static boolean isEnabled(String name) {
        return DownloadComponents.getSettings().optInt(name, 0) == 1;
    }
}
