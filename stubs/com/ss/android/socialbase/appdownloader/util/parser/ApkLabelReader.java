// Stand-in for the download library's APK label reader: the label the system reads from the archive.
package com.ss.android.socialbase.appdownloader.util.parser;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class ApkLabelReader {
    private ApkLabelReader() {
    }

    public static String getAppLabel(Context context, PackageInfo info, String path) {
        if (context == null || info == null || info.applicationInfo == null) {
            return null;
        }
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        CharSequence label = context.getPackageManager().getApplicationLabel(info.applicationInfo);
        return label == null ? null : label.toString();
    }
}
