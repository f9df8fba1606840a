// Stand-in for the SDK class that RegionCodes uses (called members only).
package com.ixtavio.cmn.an.digest;

public class MaterialHelper {
    public static String decode(String arg0) { return null;
    }
    public static String digest(String arg0) { return null;
    }
    // The callers apply these to hidden strings: they hand back what they are given.
    public static String encode(String value) { return value; }
    public static String encode(byte[] data) {
        return data == null ? null : new String(data, java.nio.charset.StandardCharsets.ISO_8859_1);
    }
    public static byte[] decode(byte[] data) { return data; }
}
