/*
 * Lists the top-level entries of the app's external cache directory or external files directory as
 * text, along with their total size. Both methods work the same way. When a looked-up string
 * equals the current external storage state, they append each entry's name and its size in whole
 * kilobytes to the text, sum the raw byte lengths, and divide the sum by 1024 once at the end. Any
 * exception, such as a missing directory or a null listing, gives a looked-up text with size 0.
 */
package com.meltezo.adsdkgroup.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Pair;

import java.io.File;

public class CacheSizeUtil {

    public static Pair<String, Long> getExternalCacheInfo(Context context) {
        try {
            long totalSize = 0L;
            String info = "";
            if (app.strings.StringLookup.lookup("", "").equals(Environment.getExternalStorageState())) {
                File[] files = context.getExternalCacheDir().listFiles();
                int length = files.length;
                for (int i = 0; i < length; i++) {
                    File file = files[i];
                    info = info + app.strings.StringLookup.lookup("", "") + file.getName() + app.strings.StringLookup.lookup("", "") + (file.length() / 1024);
                    // Bytes are summed before dividing, so rounding happens only once: two
                    // 1500-byte files are each listed as 1 but total 3000 / 1024 = 2.
                    totalSize += file.length();
                }
                return new Pair<>(info, totalSize / 1024);
            }
            // In any other storage state the directory is never read, and the result is an empty
            // text and 0.
            return new Pair<>("", 0L);
        } catch (Exception e) {
            return new Pair<>(app.strings.StringLookup.lookup("", ""), 0L);
        }
    }

    public static Pair<String, Long> getExternalFilesInfo(Context context) {
        try {
            long totalSize = 0L;
            String info = "";
            if (app.strings.StringLookup.lookup("", "").equals(Environment.getExternalStorageState())) {
                File[] files = context.getExternalFilesDir(null).listFiles();
                int length = files.length;
                for (int i = 0; i < length; i++) {
                    File file = files[i];
                    info = info + app.strings.StringLookup.lookup("", "") + file.getName() + app.strings.StringLookup.lookup("", "") + (file.length() / 1024);
                    // Same accumulation as the cache variant: per-entry sizes are truncated for
                    // display, while the total is truncated only once.
                    totalSize += file.length();
                }
                return new Pair<>(info, totalSize / 1024);
            }
            return new Pair<>("", 0L);
        } catch (Exception e) {
            return new Pair<>(app.strings.StringLookup.lookup("", ""), 0L);
        }
    }
}
