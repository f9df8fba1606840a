// Stand-in for the plugin host's little-endian record writer (end record and header fields).
package com.bytedance.pangle.util.align.io;

import java.io.IOException;
import java.io.OutputStream;

public class EndRecordWriter {
    /** A two-byte field, filled by putShort. */
    public final byte[] buffer = new byte[2];

    public static void putShort(byte[] buffer, int value) {
        buffer[0] = (byte) value;
        buffer[1] = (byte) (value >>> 8);
    }

    public void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >>> 8) & 0xff);
    }

    public void writeInt(OutputStream out, int value) throws IOException {
        writeShort(out, value & 0xffff);
        writeShort(out, (value >>> 16) & 0xffff);
    }
}
