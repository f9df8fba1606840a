// Stand-in for the SDK's download path helper: a material's cached file and the key it is kept under.
package com.ixtavio.cmn.util;

import android.content.Context;

import com.ixtavio.cmn.storage.ExternalStorage;

import java.io.File;

public final class PathProvider {
    public static String getCachePath(Context context) {
        return com.ixtavio.cmn.storage.PathProvider.getCachePath(context);
    }

    public static String resolvePath(Context context, String url) {
        String path = ExternalStorage.getLocalPath(context, url);
        return new File(path).isFile() ? path : "";
    }

    public static String toKey(String url) {
        return com.ixtavio.cmn.storage.PathProvider.getFileName(url);
    }

    public static String resolve(String url) {
        return toKey(url);
    }
}
