package com.norvabex.sspsdk.cache;

import app.strings.StringLookup;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads '\n'-terminated lines from a InputStream.
 */
class LineReader implements Closeable {

    /**
     * Buffer used to read from the source Stream.
     */
    private byte[] buffer;
    /**
     * Starting position of valid data within the 'buffer'.
     */
    private int position;
    /**
     * End position of valid data within the 'buffer'.
     */
    private int limit;

    private final Charset charset;
    private final InputStream source;

    /**
     * Constructs a new {@code LineReader} with the specified capacity and charset.
     *
     * @param source   the {@code InputStream} to read data from.
     * @param capacity the capacity of the buffer.
     * @param charset  the charset used to decode data. Only {@link IoUtils#charset} is supported.
     * @throws NullPointerException     if 'source' or 'charset' is null.
     * @throws IllegalArgumentException if 'capacity' is negative
     *                                  or the specified charset is not supported.
     */
    LineReader(InputStream source, int capacity, Charset charset) {
        if (source == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(StringLookup.lookup("", ""));
        }
        if (!(charset.equals(IoUtils.charset))) {
            throw new IllegalArgumentException(StringLookup.lookup("", ""));
        }

        this.source = source;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    /**
     * Reports if the underlying stream has been exhausted.
     */
    boolean isEndOfInput() {
        return limit == -1;
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
     * this end of line marker is not included in the result.
     *
     * @return the next line from the input.
     * @throws IOException for underlying system errors.
     */
    String readLine() throws IOException {
        synchronized (source) {
            if (buffer == null) {
                throw new IOException(StringLookup.lookup("", ""));
            }

            // Read more data if we are at the end of the buffered data.
            if (position >= limit) {
                fillBuffer();
            }

            // Try to find LF in the buffered data and return the line if successful.
            for (int i = position; i != limit; i++) {
                if (buffer[i] == '\n') {
                    int lineEnd = (i != position && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, position, lineEnd - position, charset.name());
                    position = i + 1;
                    return res;
                }
            }

            /*
             * Collects the bytes of a line that spans several buffer fills;
             * toString() drops a trailing '\r'.
             */
            class Line extends ByteArrayOutputStream {
                Line() {
                    super(limit - position + 80);
                }

                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }

            }

            // Read more data until a newline is found. We need to create a new OutputStream
            // and convert as it may happen that the line extends over the buffer boundary.
            Line out = new Line();
            while (true) {
                out.write(buffer, position, limit - position);
                // Mark the input as exhausted in case the next read hits the end of the stream.
                limit = -1;
                // Force loading and return the line if a newline has been found.
                fillBuffer();
                int i = position;
                while (i != limit) {
                    if (buffer[i] == '\n') {
                        if (i != position) {
                            out.write(buffer, position, i - position);
                        }
                        position = i + 1;
                        return out.toString();
                    } else {
                        i++;
                    }
                }
            }
        }
    }

    /**
     * Closes the reader/the underlying {@code InputStream} and frees the buffer.
     */
    @Override
    public void close() throws IOException {
        synchronized (source) {
            if (buffer != null) {
                buffer = null;
                source.close();
            }
        }
    }

    /**
     * Fills the buffer with data. Only to be called if all data in the buffer
     * has already been read.
     */
    private void fillBuffer() throws IOException {
        int count = source.read(buffer, 0, buffer.length);
        if (count == -1) {
            throw new EOFException();
        }
        position = 0;
        limit = count;
    }

}
