// Stand-in for the plugin host's little-endian reader of resource chunks.
package com.bytedance.pangle.res.archive;

import java.io.EOFException;
import java.io.IOException;

public class LittleEndianInput {
    private final ByteSource source;

    public LittleEndianInput(ByteSource source) {
        this.source = source;
    }

    public byte readByte() throws IOException {
        int b = source.read();
        if (b < 0) {
            throw new EOFException();
        }
        return (byte) b;
    }

    public short readShort() throws IOException {
        int low = readByte() & 0xff;
        int high = readByte() & 0xff;
        return (short) (low | (high << 8));
    }

    public int readInt() throws IOException {
        int low = readShort() & 0xffff;
        int high = readShort() & 0xffff;
        return low | (high << 16);
    }

    public int skipBytes(int n) throws IOException {
        return (int) source.skip(n);
    }
}
