/*
 * Stores and reads string files under a fixed subdirectory of the app's internal files directory.
 * saveFile and loadFile build the same path, so a name saved by one is found by the other.
 */
package com.elravo.adn.huichuan.net;

import app.strings.StringLookup;

import android.content.Context;

import androidx.annotation.Nullable;

import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.FileUtil2;

import java.io.File;

class FileCacheUtils {
    private static final String CACHE_DIR = StringLookup.lookup("", "");

    FileCacheUtils() {
    }

    public static void saveFile(@Nullable Context context, @Nullable String fileName, @Nullable String content) {
        // Nothing is written for a null context or for empty content, so an empty string is never
        // cached.
        if (context == null || StringUtil.isEmpty(content)) {
            return;
        }
        if (StringUtil.isEmpty(fileName)) {
            return;
        }
        File downloadFile = new File(context.getFilesDir() + File.separator + CACHE_DIR, fileName);
        // The cache subdirectory is created on the first save into it.
        if (!downloadFile.getParentFile().exists()) {
            downloadFile.getParentFile().mkdirs();
        }
        FileUtil2.writeFile(downloadFile, content, false);
    }

    @Nullable
    public static String loadFile(@Nullable Context context, @Nullable String fileName) {
        if (context == null || StringUtil.isEmpty(fileName)) {
            return null;
        }
        File downloadFile = new File(context.getFilesDir() + File.separator + CACHE_DIR, fileName);
        // A missing file yields null, the same as a null context or empty name, so callers cannot
        // tell these cases apart.
        if (downloadFile.exists()) {
            String cacheData = FileUtil2.readFile(downloadFile);
            return cacheData;
        }
        return null;
    }
}
