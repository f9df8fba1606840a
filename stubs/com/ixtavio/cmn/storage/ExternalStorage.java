// Stand-in for the SDK's external material store: the app's external files and cache dirs.
package com.ixtavio.cmn.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ixtavio.cmn.file.FileVerifier;

import java.io.File;

public class ExternalStorage {
    private static volatile String root = "";

    public static boolean isAvailable(Context context) {
        if (context == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || context.getExternalFilesDir(null) == null) {
            return false;
        }
        root = PathProvider.getCachePath(context);
        return true;
    }

    public static String getPath() {
        return root;
    }

    public static String getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return new File(dir != null ? dir : context.getCacheDir(), PathProvider.DIR).getAbsolutePath();
    }

    public static String getLocalPath(Context context, String url) {
        String name = PathProvider.getFileName(url);
        return TextUtils.isEmpty(name) ? "" : new File(PathProvider.getCachePath(context), name).getAbsolutePath();
    }

    public static String resolvePath(Context context, String fileName) {
        return TextUtils.isEmpty(fileName) ? "" : new File(PathProvider.getCachePath(context), fileName).getAbsolutePath();
    }

    public static String getCachedFilePath(Context context, String url, String md5) {
        String path = getLocalPath(context, url);
        return FileVerifier.isFileValid(path, md5) ? path : "";
    }

    public static String getFilePath(Context context, String url, String md5) {
        return getCachedFilePath(context, url, md5);
    }
}
