/*
 * Static helpers for the download code. They name and key cached files, create a file along with
 * its parent folders, close streams, and check HTTP codes, file size, MD5 and permissions. They
 * also parse a length header and pull a pattern match from text. getFileName is the only method
 * that builds on another, falling back from the URL path to a hex digest of the URL.
 */
package com.ixtavio.cmn.func.dl.base.util;

import app.strings.StringLookup;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ixtavio.cmn.an.digest.HashUtil;
import com.ixtavio.cmn.an.e.file.FileUtils;
import com.ixtavio.cmn.log.Logger2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DownloadFileUtils {
    /**
     * Compiled once and matched case-insensitively; extractMatch returns its second capture group.
     */
    private static final Pattern MATCH_PATTERN = Pattern.compile(StringLookup.get("", ""), Pattern.CASE_INSENSITIVE);

    /**
     * URL and directory are joined with the separator before hashing, so one URL in two
     * directories gives two keys; as an int hash, distinct pairs can still collide.
     */
    public static int getCacheKey(String url, String directory) {
        return (url + File.separator + directory).hashCode();
    }

    /**
     * Digests the UTF-8 bytes of the input with the algorithm named by the lookup, then writes
     * each byte as two lowercase hex digits.
     */
    public static String digestHex(String input) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(StringLookup.get("", ""));
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm is treated as unrecoverable and rethrown unchecked.
            throw new RuntimeException(StringLookup.get("", ""), e);
        }
        byte[] digestBytes = md.digest(input.getBytes(StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder(digestBytes.length * 2);
        int v;
        for (byte temp : digestBytes) {
            // Masking gives 0 to 255; values below 16 get a leading zero, e.g. 0x0a becomes "0a"
            // rather than "a", so each byte takes exactly two characters.
            v = temp & 0xff;
            if (v < 0x10) {
                builder.append(0);
            }
            builder.append(Integer.toHexString(v));
        }
        return builder.toString();
    }

    /**
     * Nothing happens for null or an existing file; otherwise the parent folders are made when
     * missing, then the empty file.
     */
    public static void createFileIfAbsent(File file) {
        if (file != null && !file.exists()) {
            if (!FileUtils.isDirectoryPath(FileUtils.getParentDirectoryPath(file))) {
                FileUtils.ensureParentDirectory(file);
            }
            FileUtils.createNewFile(file);
        }
    }

    public static void closeQuietly(Closeable... closeables) {
        try {
            // The catch sits outside the loop, so after one close fails, the remaining closeables
            // are not closed and the error is only logged.
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    closeable.close();
                }
            }
        } catch (IOException ignore) {
            Logger2.info(StringLookup.get("", ""), ignore.getMessage());
        }
    }

    public static boolean isSuccessCode(int code) {
        // 200 is a full response and 206 a partial one for a range request; every other code,
        // including other 2xx codes, returns false.
        return (code == 200 || code == 206);
    }

    public static boolean checkSize(long contentLength, File file) {
        // A length of zero or less means unknown and always passes: -1 accepts any file, while
        // 1024 needs a file of exactly 1024 bytes.
        boolean result = contentLength <= 0 || contentLength == file.length();
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + result);
        return result;
    }

    public static boolean hasPermissions(Context context) {
        int firstPermission = context.checkCallingOrSelfPermission(StringLookup.get("", ""));
        int secondPermission = context.checkCallingOrSelfPermission(StringLookup.get("", ""));
        return (firstPermission == PackageManager.PERMISSION_GRANTED) && (secondPermission == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean checkMd5(String md5, File file) {
        // A null or empty expected hash skips the check and passes; otherwise it must equal the
        // file's hash string exactly, letter case included.
        boolean result = !TextUtils.isEmpty(md5) ? md5.equals(HashUtil.hashFile(file)) : true;
        Logger2.verbose(StringLookup.get("", ""), StringLookup.get("", "") + result);
        return result;
    }

    /**
     * Returns -1 for a null header, for fewer than two parts after splitting, or for a non-numeric
     * second part; otherwise it returns the second part as a long.
     */
    public static long parseContentLength(String header) {
        if (header == null) {
            return -1L;
        }
        String[] parts = header.split(StringLookup.get("", ""));
        if (parts.length >= 2) {
            try {
                return Long.parseLong(parts[1]);
            } catch (NumberFormatException e) {
                Logger2.info(StringLookup.get("", ""), StringLookup.get("", "") + header);
                return -1L;
            }
        }
        return -1L;
    }

    public static String extractMatch(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        try {
            Matcher m = MATCH_PATTERN.matcher(input);
            // Only the first match in the input is used.
            if (m.find()) {
                return m.group(2);
            }
        } catch (IllegalStateException ex) {
            return null;
        }
        return null;
    }

    public static String getFileName(String url) {
        String fileName = getFileNameFromUrl(url);
        return TextUtils.isEmpty(fileName) ? digestHex(url) : fileName;
    }

    private static String getFileNameFromUrl(String urlString) {
        if (urlString != null && !urlString.isEmpty()) {
            try {
                URL url = new URL(urlString);
                String path = url.getPath();
                // lastIndexOf returns -1 when the path has no slash, so +1 keeps the whole path;
                // an empty path gives an empty name and so null.
                String fileName = path.substring(path.lastIndexOf('/') + 1);
                return fileName.isEmpty() ? null : fileName;
            } catch (MalformedURLException e) {
                return null;
            }
        } else {
            return null;
        }
    }
}
