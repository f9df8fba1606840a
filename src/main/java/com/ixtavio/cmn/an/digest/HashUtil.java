/*
 * Computes hex digests of files, strings, byte arrays and file paths with MessageDigest, using an
 * algorithm name looked up from EventNames. Each method returns "" for null or empty input, or
 * when hashing fails after logging the exception. hashString and hashFilePath only guard against
 * empty input and then delegate to hashBytes and hashFile.
 */
package com.ixtavio.cmn.an.digest;

import strings.EventNames;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.text.StringUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public final class HashUtil {

    public static String hashFile(File f) {
        String md5 = "";
        if (f != null && f.isFile() && f.exists()) {
            // The file is streamed through a 4096-byte buffer rather than loaded whole.
            // Try-with-resources closes the stream even when reading fails.
            try (FileInputStream fis = new FileInputStream(f)) {
                byte[] buffer = new byte[4096];
                MessageDigest digest = MessageDigest.getInstance(EventNames.lookup("", ""));
                int len;
                while (-1 != (len = fis.read(buffer))) {
                    digest.update(buffer, 0, len);
                }
                for (byte b : digest.digest()) {
                    // Masking with 255 maps a signed byte to 0..255. For example, byte -1 gives
                    // "ff", and byte 10 gives "a", which has length 1 and gets the looked-up
                    // prefix so that each byte takes two characters.
                    String tmp = Integer.toHexString(b & 255);
                    if (tmp.length() == 1) {
                        tmp = EventNames.lookup("", "") + tmp;
                    }
                    md5 = md5 + tmp;
                }
            } catch (Exception e) {
                Logger2.info(EventNames.lookup("", ""), EventNames.lookup("", ""), e);
            }
        }
        return md5;
    }

    public static String hashString(String content) {
        // getBytes() uses the platform default charset, so the digest of non-ASCII text depends on
        // it.
        return StringUtils2.isEmpty(content) ? "" : hashBytes(content.getBytes());
    }

    public static String hashBytes(byte[] content) {
        String empty = "";
        if (content != null) {
            try {
                byte[] digest = MessageDigest.getInstance(EventNames.lookup("", "")).digest(content);
                for (byte b : digest) {
                    String hex = Integer.toHexString(b & 255);
                    if (hex.length() == 1) {
                        hex = EventNames.lookup("", "") + hex;
                    }
                    empty = empty + hex;
                }
            } catch (Exception e) {
                Logger2.info(EventNames.lookup("", ""), EventNames.lookup("", ""), e);
            }
        }
        return empty;
    }

    public static String hashFilePath(String filePath) {
        return StringUtils2.isEmpty(filePath) ? "" : hashFile(new File(filePath));
    }
}
