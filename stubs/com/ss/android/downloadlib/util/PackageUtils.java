// Stand-in for the ad download library's package file checks: the MD5 of a file and of an installed app's archive.
package com.ss.android.downloadlib.util;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadComponents;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class PackageUtils {
    private PackageUtils() {
    }

    /** The MD5 (hex) of the file, or null when it can't be read. */
    public static String getFileHash(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The MD5 of the installed app's archive. */
    public static String getApkPath(String packageName) {
        try {
            ApplicationInfo info = DownloadComponents.getContext().getPackageManager().getApplicationInfo(packageName, 0);
            return getFileHash(info.sourceDir);
        } catch (Exception e) {
            return null;
        }
    }

    /** 0 when both hashes are the same, 1 when they differ, -1 when one is missing. */
    public static int verifyFileHash(String expected, String actual) {
        if (TextUtils.isEmpty(expected) || TextUtils.isEmpty(actual)) {
            return -1;
        }
        return expected.equals(actual) ? 0 : 1;
    }
}
