// Stand-in for the Baidu location SDK's upload encoder: it rests on the native engine (Jni), which is missing.
package com.baidu.location.cache;

import com.baidu.location.Jni;

public class DataEncoder {
    private static final DataEncoder INSTANCE = new DataEncoder();

    public static DataEncoder getInstance() { return INSTANCE; }

    public String encode(String data) { return Jni.encode(data); }
}
