// Stand-in for the SDK's cmn StringCodec: decodes a Base64 response body to UTF-8 text.
package com.ixtavio.cmn.an.digest;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class StringCodec {
    public static String decode(String str) {
        if (str == null) {
            return null;
        }
        return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
