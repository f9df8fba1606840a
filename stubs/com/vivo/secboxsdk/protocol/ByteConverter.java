// Stand-in for the SecBox packet byte helper: big-endian unsigned numbers.
package com.vivo.secboxsdk.protocol;

public final class ByteConverter {
    private ByteConverter() {
    }

    public static int readUInt16(byte[] b) {
        return ((b[0] & 0xff) << 8) | (b[1] & 0xff);
    }
}
