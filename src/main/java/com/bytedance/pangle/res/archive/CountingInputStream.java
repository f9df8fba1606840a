/*
 * Wraps an InputStream and keeps a running total of bytes consumed, fed by read callbacks from the
 * wrapper and by skips. Count updates and reads go through synchronized methods.
 */
package com.bytedance.pangle.res.archive;

import ZN6hfv.UxhSlYxRhr_2;

import java.io.InputStream;

public final class CountingInputStream extends StreamWrapper {
    private long count;

    public CountingInputStream(InputStream original) {
        super(original);
    }

    @Override
    protected synchronized void onBytesRead(int numRead) {
        // -1 marks end of stream and must not lower the total.
        if (numRead != -1) {
            this.count += (long) numRead;
        }
    }

    public synchronized long getCount() {
        return this.count;
    }

    @Override
    public synchronized long skip(long n) {
        long skip;
        skip = super.skip(n);
        this.count += skip;
        return skip;
    }

    public int getCountAsInt() {
        long count = getCount();
        // Counts above Integer.MAX_VALUE, such as 3000000000, throw instead of wrapping to a
        // negative int.
        if (count <= 2147483647L) {
            return (int) count;
        }
        throw new ArithmeticException(UxhSlYxRhr_2.UxhSlYxRhr("", "") + count + UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }
}
