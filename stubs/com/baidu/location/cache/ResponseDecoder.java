// Stand-in for the Baidu location SDK's secure reply decoder: it rests on the native engine, which is missing,
// so it is off and decodes nothing.
package com.baidu.location.cache;

public class ResponseDecoder {
    private static final ResponseDecoder INSTANCE = new ResponseDecoder();

    public static ResponseDecoder getInstance() { return INSTANCE; }

    public boolean isEnabled() { return false; }
    public String decode(String secure) { return null; }
}
