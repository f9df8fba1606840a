// Stand-in for the device-id SDK's system property reader (vendor SDK not served).
package com.elravo.external.utdid.ta.audid.utils;

import java.lang.reflect.Method;

public final class KeyValueStore {
    private KeyValueStore() {
    }

    public static String get(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class, String.class);
            Object v = m.invoke(null, key, def);
            return v == null ? def : (String) v;
        } catch (Exception e) {
            return def;
        }
    }
}
