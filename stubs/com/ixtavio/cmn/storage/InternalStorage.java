// Stand-in for the SDK's internal material store: the app's own files and cache dirs.
package com.ixtavio.cmn.storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class InternalStorage {
    private static volatile String root = "";

    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        root = new File(context.getFilesDir(), PathProvider.DIR).getAbsolutePath();
        return true;
    }

    public static String getPath() {
        return root;
    }

    public static String getCacheDir(Context context) {
        return new File(context.getCacheDir(), PathProvider.DIR).getAbsolutePath();
    }

    public static String getLocalPath(Context context, String url) {
        String name = PathProvider.getFileName(url);
        return TextUtils.isEmpty(name) ? "" : getFilePath(context, name);
    }

    public static String getFilePath(Context context, String fileName) {
        return new File(new File(context.getFilesDir(), PathProvider.DIR), fileName).getAbsolutePath();
    }
}
