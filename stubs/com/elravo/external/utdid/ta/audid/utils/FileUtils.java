// Stand-in for the device-id SDK's file helper (vendor SDK not served).
package com.elravo.external.utdid.ta.audid.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class FileUtils {
    private FileUtils() {
    }

    public static void makeDirs(String path) {
        if (path != null) {
            new File(path).mkdirs();
        }
    }

    /** The file's text, trimmed; null when it can't be read. */
    public static String read(String path) {
        String s = readFile(path);
        return s == null ? null : s.trim();
    }

    public static String readFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            StringBuilder sb = new StringBuilder();
            byte[] buf = new byte[1024];
            int n;
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            sb.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            return sb.toString();
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeFile(String path, String content) {
        if (path == null || content == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger2.e("", e);
        }
    }
}
