package com.android.base.helper;

import java.io.File;

public final class FileHelper {

    private FileHelper() {
    }

    public static boolean isFileExists(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    /** Renames the file within its folder; answers the renamed file, or the old one when that failed. */
    public static File rename(File file, String newName) {
        File target = new File(file.getParentFile(), newName);
        if (target.exists()) {
            target.delete();
        }
        return file.renameTo(target) ? target : file;
    }
}
