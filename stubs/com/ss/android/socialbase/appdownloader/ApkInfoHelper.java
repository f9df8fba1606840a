// Stand-in for the download library's APK info helper: the installer's own package reader.
package com.ss.android.socialbase.appdownloader;

import android.content.pm.PackageInfo;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;

public final class ApkInfoHelper {
    private ApkInfoHelper() {
    }

    public static PackageInfo getPackageInfo(DownloadInfo info, File apk) {
        return AppInstaller.getPackageInfoFromFile(info, apk);
    }
}
