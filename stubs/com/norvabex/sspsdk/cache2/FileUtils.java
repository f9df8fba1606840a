// Stand-in for the Qy ad SDK's file helpers: delete trees, read a cache folder's meta file, close quietly.
package com.norvabex.sspsdk.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class FileUtils {
    static final String META_NAME = ".meta";

    private FileUtils() {
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** The meta record an unpacked folder holds, or null when it has none. */
    public static String readMeta(File dir) {
        File meta = new File(dir, META_NAME);
        if (!meta.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(meta);
            byte[] data = new byte[(int) meta.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(data, 0, n, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
