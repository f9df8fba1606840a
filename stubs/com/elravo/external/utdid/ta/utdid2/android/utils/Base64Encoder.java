// Stand-in for the device-id SDK's Base64 codec (vendor SDK not served): Android's Base64 with the same flags.
package com.elravo.external.utdid.ta.utdid2.android.utils;

import android.util.Base64;

public final class Base64Encoder {
    private Base64Encoder() {
    }

    public static byte[] encode(byte[] data, int flags) {
        return Base64.encode(data, flags);
    }

    public static byte[] decode(byte[] data, int flags) {
        return Base64.decode(data, flags);
    }

    public static String encodeToString(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }
}
