// Stand-in for the SDK's cmn Encoder: URL-encodes a report value, passing on to cmn's UrlCodec.
package com.ixtavio.cmn.device;

import com.ixtavio.cmn.an.digest.UrlCodec;

public final class Encoder {
    public static String encode(String str) {
        return UrlCodec.encode(str);
    }
}
