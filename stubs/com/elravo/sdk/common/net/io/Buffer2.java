// Stand-in for the Noah SDK's in-memory buffer (vendor SDK not served), on the served okio.
package com.elravo.sdk.common.net.io;

import java.io.IOException;

import okio.Buffer;

public class Buffer2 implements BufferSource, BufferSink {

    private final Buffer buffer = new Buffer();

    @Override
    public boolean exhausted() {
        return buffer.exhausted();
    }

    @Override
    public byte[] readByteArray() {
        return buffer.readByteArray();
    }

    @Override
    public Buffer2 write(byte[] data) {
        buffer.write(data);
        return this;
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
        buffer.clear();
    }

    public long size() {
        return buffer.size();
    }
}
