// Stand-in for the ad download library's file time helper: when the file was last written.
package com.ss.android.downloadlib.util;

import java.io.File;

public final class FileTimeUtils {
    private FileTimeUtils() {
    }

    public static long getFileTime(File file) {
        return file.lastModified();
    }
}
