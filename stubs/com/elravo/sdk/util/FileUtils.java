// Stand-in for the Noah SDK's second file helper (vendor SDK not served): passes on to FileUtil2.
package com.elravo.sdk.util;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean delete(File file) { return FileUtil2.delete(file); }
    public static boolean deleteFile(String path) { return path != null && FileUtil2.delete(new File(path)); }
    public static String readString(String path) { return FileUtil2.readFile(path); }
    public static boolean writeFile(File file, String content, boolean append) { return FileUtil2.writeFile(file, content, append); }
    public static boolean writeString(String path, String content, boolean append) { return FileUtil2.writeFile(path, content, append); }
}
