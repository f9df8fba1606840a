/*
 * Keeps the configuration string in a file under the app's internal files directory. The path is
 * built as the files dir, then dirName, then subDirName, then fileName. Reads and writes lock on
 * the class so that a save and a read do not interleave. Missing directories and the file are
 * created on demand.
 */
package com.elravo.adn.extend.data.store;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.util.FileUtil2;

import java.io.File;
import java.io.IOException;

public class ConfigStore {

    private static final String dirName = StringLookup.lookup("", "");
    private static final String subDirName = StringLookup.lookup("", "");
    public static final String fileName = StringLookup.lookup("", "");

    /**
     * Returns "" when the file is missing. The existence check runs outside the lock, so the file
     * is read only if it existed at the moment of the check.
     */
    public static String readConfig(@NonNull Context context) {
        String content = "";
        String configFilePath = getConfigFile(context);
        if (FileUtil2.exists(configFilePath)) {
            synchronized (ConfigStore.class) {
                content = FileUtil2.readFile(configFilePath);
            }
        }
        return content;
    }

    public static String getCacheDir(@NonNull Context context) {
        // Every path getter goes through this method, so any read or save call creates this
        // directory as a side effect.
        String cacheDir = context.getFilesDir().getAbsolutePath() + File.separator + dirName + File.separator;
        FileUtil2.createDir(cacheDir);
        return cacheDir;
    }

    /**
     * A null context makes this a no-op. Every throwable is caught and printed, so a failed save
     * is invisible to callers.
     */
    public static void saveConfig(@Nullable Context context, @Nullable String configString) {
        if (context == null) {
            return;
        }
        try {
            synchronized (ConfigStore.class) {
                if (!FileUtil2.exists(getConfigFile(context))) {
                    ensureFile(getBaseDir(context), getConfigFile(context));
                }
                // Passing false replaces the previous content instead of appending to it.
                FileUtil2.writeFile(getConfigFile(context), configString, false);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns without doing anything if either path is empty. The directory is made first because
     * createNewFile throws when the parent directory does not exist; that IOException is printed
     * and swallowed.
     */
    public static void ensureFile(String dir, String file) {
        try {
            if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(file)) {
                return;
            }
            File rootFile = new File(dir);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            File childFile = new File(file);
            if (!childFile.exists()) {
                childFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String getBaseDir(@NonNull Context context) {
        return getCacheDir(context) + File.separator + subDirName;
    }

    private static String getConfigFile(@NonNull Context context) {
        return getBaseDir(context) + File.separator + fileName;
    }
}
