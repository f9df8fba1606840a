/*
 * Fills a byte array range from an InputStream, looping over short reads and turning an early end
 * of stream into an EOFException.
 */
package com.bytedance.pangle.res.archive;

import ZN6hfv.UxhSlYxRhr_2;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class StreamHelper {
    /**
     * Throws NullPointerException on null and otherwise returns its argument unchanged.
     */
    private static <T> T checkNotNull(T reference) {
        Objects.requireNonNull(reference);
        return reference;
    }

    /**
     * Reads exactly {@code len} bytes into {@code b} starting at {@code off}, or throws {@link EOFException}.
     */
    public static void readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        int read;
        checkNotNull(in);
        checkNotNull(b);
        if (len >= 0) {
            int end = off + len;
            int oldOffset = off;
            int max = b.length;
            // The end < oldOffset test catches int overflow of off + len, for example off 10 with
            // len Integer.MAX_VALUE.
            if (oldOffset < 0 || end < oldOffset || end > max) {
                throw new IndexOutOfBoundsException("" + off + end + max);
            }
            int total = 0;
            // A read may return fewer bytes than asked, so the loop continues until len bytes
            // arrive or -1 is returned. With len 10 and a stream ending after 6 bytes, an
            // EOFException carries both counts.
            while (total < len && (read = in.read(b, oldOffset + total, len - total)) != -1) {
                total += read;
            }
            int read2 = total;
            if (read2 != len) {
                throw new EOFException(UxhSlYxRhr_2.UxhSlYxRhr("", "") + read2 + UxhSlYxRhr_2.UxhSlYxRhr("", "") + len + UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            }
            return;
        }
        // A negative len is rejected before the stream is touched.
        throw new IndexOutOfBoundsException(String.format(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Integer.valueOf(len)));
    }
}
