// Stand-in for the Noah SDK's stream adapters (vendor SDK not served), on the served okio.
package com.elravo.sdk.common.net.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

public final class StreamUtils {

    private StreamUtils() {
    }

    public static Source source(InputStream in) {
        return Okio.source(in);
    }

    public static Sink sink(OutputStream out) {
        return Okio.sink(out);
    }

    public static BufferSource bufferSource(Source source) {
        final BufferedSource buffered = Okio.buffer(source);
        return new BufferSource() {
            @Override
            public boolean exhausted() throws IOException {
                return buffered.exhausted();
            }

            @Override
            public byte[] readByteArray() throws IOException {
                return buffered.readByteArray();
            }

            @Override
            public void close() throws IOException {
                buffered.close();
            }
        };
    }

    public static BufferSink bufferSink(Sink sink) {
        final BufferedSink buffered = Okio.buffer(sink);
        return new BufferSink() {
            @Override
            public BufferSink write(byte[] data) throws IOException {
                buffered.write(data);
                return this;
            }

            @Override
            public void flush() throws IOException {
                buffered.flush();
            }

            @Override
            public void close() throws IOException {
                buffered.close();
            }
        };
    }
}
