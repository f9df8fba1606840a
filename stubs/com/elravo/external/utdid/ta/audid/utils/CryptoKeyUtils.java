// Stand-in for the device-id SDK's byte scrambler (vendor SDK not served): a reversible XOR, and the signing key.
package com.elravo.external.utdid.ta.audid.utils;

import java.nio.charset.StandardCharsets;

public final class CryptoKeyUtils {

    private static final byte[] MASK = "audid-mask".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] DEFAULT_KEY = "audid-key".getBytes(StandardCharsets.US_ASCII);

    private CryptoKeyUtils() {
    }

    /** XOR with a repeating mask; applying it twice gives the input back. */
    public static byte[] transform(byte[] data) {
        if (data == null) {
            return null;
        }
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ MASK[i % MASK.length]);
        }
        return out;
    }

    /** The signing key kept scrambled; with none given, the SDK's own. */
    public static byte[] decodeKey(byte[] encoded) {
        return encoded == null || encoded.length == 0 ? DEFAULT_KEY.clone() : transform(encoded);
    }
}
