// Stand-in for the Sigmob SDK's file helpers.
package com.obbezo.sdk.common.utils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public final class FileUtil {
    public static void deleteDirectory(String path) {
        delete(new File(path));
    }

    /** Writes the ad unit's id and link to the file, for the app that is installed from it. */
    public static void writeToCache(com.sigmob.sdk.base.models.BaseAdUnit adUnit, String path) {
        try (java.io.FileWriter out = new java.io.FileWriter(path)) {
            out.write(adUnit.getUuid() + "\n" + (adUnit.getUrl() == null ? "" : adUnit.getUrl()));
        } catch (java.io.IOException e) {
            com.obbezo.sdk.logger.SigmobLog.e("cache not written: " + path, e);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** The directory's files, oldest first; null when it is not a directory. */
    public static File[] orderByDate(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        return files;
    }
}
