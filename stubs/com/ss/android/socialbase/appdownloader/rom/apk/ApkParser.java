// Stand-in for the download library's APK reader: the system's archive parser.
package com.ss.android.socialbase.appdownloader.rom.apk;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

public final class ApkParser {
    private ApkParser() {
    }

    public static PackageInfo parsePackageInfo(Context context, File apk, int flags) {
        return context == null ? null : context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), flags);
    }
}
