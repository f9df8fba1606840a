// Stand-in for the Noah SDK's payload encoder: URL-safe Base64 without wrapping.
package com.elravo.sdk.util;

import android.util.Base64;

public final class EncodeUtil {
    private EncodeUtil() {
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
