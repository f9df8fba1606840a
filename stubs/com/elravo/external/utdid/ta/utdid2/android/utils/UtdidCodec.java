// Stand-in for the device-id SDK's codec of the stored id (vendor SDK not served): Base64 of the text, both ways.
package com.elravo.external.utdid.ta.utdid2.android.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class UtdidCodec {
    private UtdidCodec() {
    }

    public static String encode(String plain) {
        return plain == null ? null : Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
