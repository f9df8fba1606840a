// Stand-in for the SDK's hidden-string codec: decodes nothing, hands its input back.
package com.ixtavio.cmn.an.codec;

public final class StringCodec {
    public static String decode(String str) {
        return str;
    }
}
