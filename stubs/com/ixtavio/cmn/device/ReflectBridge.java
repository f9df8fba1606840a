// Stand-in for the SDK's system property reader (called members only): android.os.SystemProperties by reflection.
package com.ixtavio.cmn.device;

final class ReflectBridge {
    static String getProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object value = c.getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
