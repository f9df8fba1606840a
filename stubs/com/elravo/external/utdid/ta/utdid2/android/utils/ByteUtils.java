// Stand-in for the device-id SDK's byte helper (vendor SDK not served).
package com.elravo.external.utdid.ta.utdid2.android.utils;

public final class ByteUtils {
    private ByteUtils() {
    }

    /** Four bytes, high byte first. */
    public static byte[] getBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
