// Stand-in for the SDK's material path helper: files live under the app's external files dir (internal when none),
// each named by the MD5 of its URL.
package com.ixtavio.cmn.storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;

public final class PathProvider {
    static final String DIR = "material";

    public static String getRootPath(Context context) {
        if (context == null) {
            return "";
        }
        File root = context.getExternalFilesDir(null);
        return (root != null ? root : context.getFilesDir()).getAbsolutePath();
    }

    public static String getCachePath(Context context) {
        return getRootPath(context) + File.separator + DIR;
    }

    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return md5(url.getBytes());
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
