// Stand-in for the device-id SDK's text scrambler (vendor SDK not served): reverses the text, so that it undoes itself.
package com.elravo.external.utdid.ta.audid.utils;

public final class StringCodec {
    private StringCodec() {
    }

    public static String convert(String s) {
        return s == null ? null : new StringBuilder(s).reverse().toString();
    }
}
