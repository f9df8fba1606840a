// Stand-in for the SDK's report encoder: URL-encodes a value (UTF-8); null becomes empty.
package com.ixtavio.cmn.device;

import java.net.URLEncoder;

public final class StringEncoder {
    public static String encode(Object value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }
}
