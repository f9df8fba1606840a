// Stand-in for the SDK's file check: the file exists and, when an MD5 is given, its content matches it.
package com.ixtavio.cmn.file;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public final class FileVerifier {
    public static boolean isFileValid(String path, String md5) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        return TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(fileMd5(new File(path)));
    }

    private static String fileMd5(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
