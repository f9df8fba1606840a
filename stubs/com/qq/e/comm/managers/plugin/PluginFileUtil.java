// Stand-in for the GDT ad SDK's plugin file helpers: plain file reading, writing, copying and comparing.
package com.qq.e.comm.managers.plugin;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class PluginFileUtil {

    /** Nothing is kept between runs in this host, so there is nothing to set up. */
    static void prepare() {
    }

    /** This host installs no earlier plugin, so there is nothing stale to remove. */
    static void clearStale(Context context) {
    }

    static void writeInfo(String content, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    static boolean copyStream(InputStream in, File file) {
        try (InputStream src = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = src.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A copied plugin is usable when it is a non-empty file. */
    static boolean verifyPlugin(File file, Context context) {
        return file != null && file.isFile() && file.length() > 0;
    }

    static String readText(File file) throws IOException {
        return new String(readBytes(file), StandardCharsets.UTF_8);
    }

    /** Whether the two files hold the same bytes. */
    static boolean verifyAgainst(File expected, File actual, Context context, boolean isPlugin) {
        try {
            return expected.isFile() && actual.isFile() && Arrays.equals(readBytes(expected), readBytes(actual));
        } catch (IOException e) {
            return false;
        }
    }

    private static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return data;
        }
    }
}
