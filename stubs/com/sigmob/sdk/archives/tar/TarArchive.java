// Stand-in for the Sigmob SDK's archive reader: a ustar/tar reader; read() returns the current entry's data.
package com.sigmob.sdk.archives.tar;

import com.sigmob.sdk.archives.c;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class TarArchive extends c {
    private static final int BLOCK = 512;
    private final InputStream in;
    private long remaining;
    private long padding;

    public TarArchive(InputStream in) {
        this.in = in;
    }

    /** Whether the block looks like a tar header (ustar magic at offset 257). */
    static boolean isTarHeader(byte[] header, int length) {
        if (header == null || length < BLOCK) {
            return false;
        }
        String magic = new String(header, 257, 5, StandardCharsets.US_ASCII);
        return "ustar".equals(magic);
    }

    public TarArchiveEntry getNextEntry() throws IOException {
        skipFully(remaining + padding);
        remaining = 0;
        padding = 0;
        byte[] header = new byte[BLOCK];
        if (!readFully(header)) {
            return null;
        }
        if (isZero(header)) {
            return null;
        }
        String name = text(header, 0, 100);
        String prefix = isTarHeader(header, BLOCK) ? text(header, 345, 155) : "";
        if (!prefix.isEmpty()) {
            name = prefix + "/" + name;
        }
        long size = octal(header, 124, 12);
        char type = (char) header[156];
        boolean dir = type == '5' || name.endsWith("/");
        remaining = dir ? 0 : size;
        padding = (BLOCK - (remaining % BLOCK)) % BLOCK;
        return new TarArchiveEntry(name, remaining, dir);
    }

    @Override
    public com.sigmob.sdk.archives.a c() throws IOException {
        return getNextEntry();
    }

    @Override
    public int read() throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        int b = in.read();
        if (b >= 0) {
            remaining--;
        }
        return b;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        int n = in.read(buf, off, (int) Math.min(len, remaining));
        if (n > 0) {
            remaining -= n;
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    private boolean readFully(byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) {
                return false;
            }
            off += n;
        }
        return true;
    }

    private void skipFully(long n) throws IOException {
        while (n > 0) {
            long s = in.skip(n);
            if (s <= 0) {
                if (in.read() < 0) {
                    return;
                }
                s = 1;
            }
            n -= s;
        }
    }

    private static boolean isZero(byte[] block) {
        for (byte b : block) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    private static String text(byte[] h, int off, int len) {
        int end = off;
        while (end < off + len && h[end] != 0) {
            end++;
        }
        return new String(h, off, end - off, StandardCharsets.UTF_8);
    }

    private static long octal(byte[] h, int off, int len) {
        long v = 0;
        boolean started = false;
        for (int i = off; i < off + len; i++) {
            byte b = h[i];
            if (b >= '0' && b <= '7') {
                v = (v << 3) + (b - '0');
                started = true;
            } else if (started) {
                break;
            }
        }
        return v;
    }
}
