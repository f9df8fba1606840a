package com.vivo.mobilead.cache2;

import app.strings.StringLookup;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {
    private static final int DEFAULT_BUFFER_SIZE = 8192;

    private final InputStream stream;
    private final Charset charset;

    /*
     * Buffered data is stored in {@code buffer}. The data in the range
     * [bufPos, bufEnd) is buffered for reading. While unbuffered, bufEnd = -1.
     */
    private byte[] buffer;
    private int bufPos;
    private int bufEnd;

    public LineReader(InputStream in, Charset charset) {
        this(in, DEFAULT_BUFFER_SIZE, charset);
    }

    public LineReader(InputStream in, int size, Charset charset) {
        if (in == null || charset == null) {
            throw null;
        }
        if (size < 0) {
            throw new IllegalArgumentException(StringLookup.lookup("", ""));
        }
        // Only the default charset is supported.
        if (!charset.equals(IoUtils.DEFAULT_CHARSET)) {
            throw new IllegalArgumentException(StringLookup.lookup("", ""));
        }
        this.stream = in;
        this.charset = charset;
        this.buffer = new byte[size];
    }

    /**
     * Returns true if this reader has reached the end of the input stream.
     */
    public boolean isEndOfStream() {
        return bufEnd == -1;
    }

    /**
     * Closes the reader by closing the underlying InputStream and marking this
     * reader as closed.
     *
     * @throws IOException for errors when closing the underlying InputStream.
     */
    @Override
    public void close() throws IOException {
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
     * this end of line marker is not included in the result.
     *
     * @return the next line from the input.
     * @throws IOException for underlying stream errors, or if the stream
     * is already closed.
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException(StringLookup.lookup("", ""));
            }

            if (bufPos >= bufEnd) {
                fillBuffer();
            }

            // Try to find LF in the buffered data and return the line if successful.
            for (int i = bufPos; i != bufEnd; ++i) {
                if (buffer[i] == '\n') {
                    int lineEnd = (i != bufPos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, bufPos, lineEnd - bufPos, charset.name());
                    bufPos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(bufEnd - bufPos + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this
                        // will never happen.
                    }
                }
            };

            while (true) {
                out.write(buffer, bufPos, bufEnd - bufPos);
                // Mark unbuffered.
                bufEnd = -1;
                fillBuffer();

                // Try to find LF in the buffered data and return the line if successful.
                for (int i = bufPos; i != bufEnd; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != bufPos) {
                            out.write(buffer, bufPos, i - bufPos);
                        }
                        bufPos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Reads new input data into the buffer. Call only with bufPos == bufEnd or bufEnd == -1,
     * depending on the current state of the buffer.
     */
    private void fillBuffer() throws IOException {
        int result = stream.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        bufPos = 0;
        bufEnd = result;
    }

}
