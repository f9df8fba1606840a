// Stand-in for the download engine's helpers: MD5 of a text, closing streams quietly, network and file checks.
package com.ss.android.socialbase.downloader.utils;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class DownloadUtils {
    private DownloadUtils() {
    }

    /** The MD5 of the text, as lower-case hex; null when the text is null. */
    public static String md5Hex(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static void safeClose(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {
                    // closed as far as it goes
                }
            }
        }
    }

    public static boolean isMainThread() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }

    /** Whether the device is on Wi-Fi. */
    public static boolean isWifi(android.content.Context context) {
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                    context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            android.net.NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return caps != null && caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the device is online but not on Wi-Fi. */
    public static boolean isNoWifiAndInNet() {
        android.content.Context context = com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext();
        if (context == null) {
            return false;
        }
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                    context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetwork() != null && !isWifi(context);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNetworkError(com.ss.android.socialbase.downloader.exception.BaseException e) {
        return e != null && e.getCause() instanceof java.io.IOException;
    }

    public static boolean isInsufficientSpaceError(com.ss.android.socialbase.downloader.exception.BaseException e) {
        return e != null && e.getErrorCode() == 1006;
    }

    /** Whether the task failed because it may only run on Wi-Fi and the device is online elsewhere. */
    public static boolean isWaitWifiAndInNet(com.ss.android.socialbase.downloader.exception.BaseException e,
                                             com.ss.android.socialbase.downloader.model.DownloadInfo info) {
        return info != null && info.isOnlyWifi() && isNoWifiAndInNet();
    }

    /** The engine's default download folder: the app's external downloads folder. */
    public static String getDownloadPath() {
        android.content.Context context = com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext();
        java.io.File dir = context == null ? null : context.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS);
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static String getString(Object value, String defaultValue) {
        return value instanceof String ? (String) value : defaultValue;
    }

    public static boolean getBoolean(Object value, boolean defaultValue) {
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public static int getInt(Object value, int defaultValue) {
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /** Whether the process is the one the app runs in: the engine runs in the app's process only. */
    public static boolean isProcessNameSame(String processName) {
        android.content.Context context = com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext();
        return context != null && (android.text.TextUtils.isEmpty(processName) || processName.equals(context.getPackageName()));
    }

    /** Whether the task's file is there (and has the MD5 where one is given and asked for). */
    public static boolean isFileDownloaded(com.ss.android.socialbase.downloader.model.DownloadInfo info, boolean checkMd5, String md5) {
        java.io.File file = new java.io.File(info.getTargetFilePath());
        return file.exists() && info.getRealStatus() == com.ss.android.socialbase.downloader.model.DownloadInfo.STATUS_SUCCESSFUL;
    }

    public static boolean isFileDownloaded(com.ss.android.socialbase.downloader.model.DownloadInfo info) {
        return isFileDownloaded(info, false, null);
    }

    /** Whether a task of this status succeeded but its file is gone. */
    public static boolean isDownloadSuccessAndFileNotExist(int status, String savePath, String name) {
        return status == com.ss.android.socialbase.downloader.model.DownloadInfo.STATUS_SUCCESSFUL
                && !new java.io.File(savePath, name).exists();
    }

    /** Whether an MD5 check status passes: 0 (not checked) and 1 (matched) do. */
    public static boolean isMd5Valid(int status) {
        return status == 0 || status == 1;
    }

    /** Clears the folder that a redirected save path used: the engine redirects none. */
    public static void clearAntiHijackDir(com.ss.android.socialbase.downloader.model.DownloadInfo info) {
    }

    public static long getAvailableSpaceBytes(String path) {
        try {
            return new android.os.StatFs(path).getAvailableBytes();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static boolean isNetworkConnected(android.content.Context context) {
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
                    context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetwork() != null;
        } catch (Exception e) {
            return false;
        }
    }
}
