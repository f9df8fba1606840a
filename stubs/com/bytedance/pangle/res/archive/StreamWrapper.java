// Stand-in for the plugin host's stream wrapper: passes reads on and tells a subclass how many bytes each read gave.
package com.bytedance.pangle.res.archive;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class StreamWrapper extends FilterInputStream {
    protected StreamWrapper(InputStream in) {
        super(in);
    }

    /** Called after each read with the count of bytes read, -1 at the end. */
    protected void onBytesRead(int numRead) {
    }

    /** Skips as the wrapped stream does; its I/O error is passed on unchecked. */
    @Override
    public long skip(long n) {
        try {
            return super.skip(n);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        onBytesRead(b == -1 ? -1 : 1);
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        onBytesRead(n);
        return n;
    }
}
