/*
 * Computes message digests of files and byte arrays and renders them as uppercase hex strings,
 * plus a few null-or-empty checks. Failures are logged through SecBoxLogger and reported as an
 * empty string instead of an exception, so callers must treat "" as "no digest". It also extracts
 * path entries from the text form of this class's ClassLoader.
 */
package com.vivo.secboxsdk.util;

import app.strings.StringLookup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {

    /**
     * Returns null when there is no ClassLoader or its text lacks the start marker; otherwise
     * keeps everything from the marker on, strips two patterns and splits the rest.
     */
    public static String[] getClassLoaderPaths() {
        ClassLoader classLoader = DigestUtil.class.getClassLoader();
        if (null == classLoader) {
            return null;
        } else {
            String s = classLoader.toString();
            int startPos = s.indexOf(StringLookup.get("", ""));
            if (-1 != startPos) {
                String str = s.substring(startPos);
                str = str.replace(StringLookup.get("", ""), "")
                        .replaceAll(StringLookup.get("", ""), "");
                return str.split(StringLookup.get("", ""));
            } else {
                return null;
            }
        }
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return null == bytes || bytes.length == 0;
    }

    public static String toHex(byte[] digest) {
        StringBuffer strBuilder = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, so byte -1 gives "ff" rather
            // than "ffffffff", uppercased later to "FF".
            String hex = Integer.toHexString(0xFF & digest[i]);
            // A value below 16 yields one hex digit, e.g. 10 gives "a", so a looked-up prefix is
            // added first to keep two characters per byte.
            if (hex.length() == 1) {
                strBuilder.append(StringLookup.get("", ""));
            }
            strBuilder.append(hex);
        }
        return strBuilder.toString().toUpperCase();
    }

    public static String fileDigest(File file) {
        MessageDigest messageDigest = null;
        FileInputStream fileInputStream = null;
        // Directories and missing paths yield "" without opening a stream.
        if (!file.isFile()) {
            return "";
        }
        try {
            messageDigest = MessageDigest.getInstance(StringLookup.get("", ""));
            // The file is streamed in 20480-byte chunks, so memory use does not grow with file
            // size.
            byte[] buffer = new byte[20480];
            fileInputStream = new FileInputStream(file);
            int len = 0;
            while ((len = fileInputStream.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            SecBoxLogger.logErrorWithCause(StringLookup.get("", ""), StringLookup.get("", "") +
                    e.getMessage(), e);
            return "";
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    // A close failure is only logged; the digest computed above is still returned.
                    SecBoxLogger.logErrorWithCause(StringLookup.get("", ""), StringLookup.get("", "") +
                            e.getMessage(), e);
                }
            }
        }
        return toHex(messageDigest.digest());
    }

    /**
     * The whole array is hashed in one update; any failure is logged and "" is returned.
     */
    public static String bytesDigest(byte[] classDex) {
        String errorString = "";
        try {
            MessageDigest msgDigest = MessageDigest.getInstance(StringLookup.get("", ""));
            msgDigest.update(classDex);
            return toHex(msgDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            SecBoxLogger.logErrorWithCause(StringLookup.get("", ""), StringLookup.get("", "") +
                    e.getMessage(), e);
        } catch (Exception e) {
            SecBoxLogger.logErrorWithCause(StringLookup.get("", ""), StringLookup.get("", "") +
                    e.getMessage(), e);
        }
        return errorString;
    }

    public static boolean isEmptyString(String string) {
        return null == string || string.length() == 0;
    }
}
