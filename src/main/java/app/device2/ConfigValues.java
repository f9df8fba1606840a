/*
 * Computes one string through ReflectBridge at class load and returns it unchanged on each call.
 */
package app.device2;

import app.strings.StringLookup;

public class ConfigValues {
    private static String value = (String) ReflectBridge.call(0x1000001, 0, 0L, StringLookup.lookup("", ""), new byte[0]);

    public static String getValue() {
        return value;
    }
}
