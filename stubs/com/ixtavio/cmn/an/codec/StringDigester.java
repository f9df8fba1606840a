// Stand-in for the SDK class that WeChatInfo uses (called members only).
package com.ixtavio.cmn.an.codec;

public class StringDigester {
    public static String digest(String arg0) { return null;
    }
}
