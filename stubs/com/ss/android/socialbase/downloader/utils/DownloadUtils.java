// Stand-in for the download engine's helpers: MD5 of a text, closing streams quietly.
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
}
