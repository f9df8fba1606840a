// Stand-in for the plugin host's file helpers.
package com.bytedance.pangle.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public final class FileUtils {
    private FileUtils() {
    }

    public static void copy(File src, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        IoUtils.copy(new FileInputStream(src), new FileOutputStream(dest));
    }

    /** Copies everything the source channel holds into the destination channel. */
    public static void copy(java.nio.channels.ReadableByteChannel src, java.nio.channels.WritableByteChannel dest)
            throws IOException {
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(8192);
        while (src.read(buffer) != -1) {
            buffer.flip();
            while (buffer.hasRemaining()) {
                dest.write(buffer);
            }
            buffer.clear();
        }
    }

    public static void copyFile(String src, String dest) throws IOException {
        copy(new File(src), new File(dest));
    }

    /** Writes the text to the file; on failure appends the reason to error and returns false. */
    public static boolean writeToFile(String text, File file, StringBuilder error) {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            w.write(text);
            return true;
        } catch (IOException e) {
            if (error != null) {
                error.append(e.getMessage());
            }
            return false;
        }
    }
}
