// Stand-in for the plugin host's stream helpers.
package com.bytedance.pangle.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    /** Copies the stream to the end and closes both. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /** Copies bytes [start, end) of source to target's current position. */
    public static void copyBytes(RandomAccessFile source, RandomAccessFile target, long start, long end, String name)
            throws IOException {
        source.seek(start);
        byte[] buf = new byte[8192];
        long left = end - start;
        while (left > 0) {
            int n = source.read(buf, 0, (int) Math.min(buf.length, left));
            if (n < 0) {
                throw new IOException("unexpected end of " + name);
            }
            target.write(buf, 0, n);
            left -= n;
        }
    }
}
