// Stand-in for the tracker SDK's system property reader: reads a property of the device, null when unset.
package com.bytedance.bdtracker;

public class u0jMgr_2 {
    public String i6tOXpJ(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null || ((String) value).isEmpty() ? null : (String) value;
        } catch (Throwable e) {
            return null;
        }
    }
}
