/*
 * Wraps a stream and counts the bytes actually read, so that reaching end of stream before limit
 * bytes throws an IOException instead of quietly returning a short body. The two static factories
 * are the entry points. The string variant parses the limit first, and an empty or unparsable
 * string yields -1, which turns the check off.
 */
package com.elravo.adn.huichuan.utils;

import app.strings.StringLookup;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.elravo.logger.util.RunLog;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读到流末尾时校验已读字节数是否达到预期长度
 */
public class LimitedInputStream extends FilterInputStream {
    private static final int UNKNOWN = -1;
    private static final String TAG = StringLookup.decrypt("", "");
    private final long limit;
    private int bytesRead;

    LimitedInputStream(InputStream in, long limit) {
        super(in);
        this.limit = limit;
    }

    @Override
    public synchronized int read() throws IOException {
        return checkReadCount(super.read());
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Delegates to the three-argument read so that each byte is counted once.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        return checkReadCount(super.read(buffer, offset, length));
    }

    @Override
    public synchronized int available() throws IOException {
        return (int) Math.max(limit - bytesRead, in.available());
    }

    /**
     * A negative result means end of stream. With a limit of 100 and 60 bytes read, it throws. A
     * limit of -1 never throws, because -1 minus a non-negative count is never positive.
     */
    private int checkReadCount(int thisRead) throws IOException {
        if (thisRead >= 0) {
            bytesRead += thisRead;
        } else if (limit - bytesRead > 0) {
            throw new IOException(StringLookup.decrypt("", "") + limit + StringLookup.decrypt("", "") + bytesRead);
        }
        return thisRead;
    }

    @SuppressLint("WrongConstant")
    private static int parseLimit(String limitString) {
        int maxSize = UNKNOWN;
        if (!TextUtils.isEmpty(limitString)) {
            try {
                // For example, "abc" fails to parse, is logged, and the limit stays -1.
                maxSize = Integer.parseInt(limitString);
            } catch (NumberFormatException e) {
                RunLog.d(TAG, StringLookup.decrypt("", "") + limitString, e);
            }
        }
        return maxSize;
    }

    public static InputStream wrapWithLimit(InputStream in, long limit) {
        return new LimitedInputStream(in, limit);
    }

    public static InputStream wrapWithLimitString(InputStream in, String limit) {
        return wrapWithLimit(in, parseLimit(limit));
    }
}
