/*
 * Reads system properties by reflection on a framework class that the static initializer loads
 * once. Each typed getter method is looked up on first use and cached in a static field. On any
 * failure every reader returns its default, or "" for getProperty. That includes an unloaded
 * class, since calling getMethod on the null class reference throws and the Throwable is caught.
 * The method caches are not synchronised, so a race only repeats the lookup.
 */
package com.vivo.httpdns.net;

import app.strings.StringLookup;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    private static Class<?> systemPropertiesClass;

    private static Method getStringMethod;

    private static Method getStringWithDefaultMethod;

    private static Method getIntMethod;

    private static Method getLongMethod;

    private static Method getBooleanMethod;

    private static final String logTag = StringLookup.decrypt("", "");

    private static final String fallbackTag = StringLookup.decrypt("", "");

    static {
        try {
            systemPropertiesClass = Class.forName(StringLookup.decrypt("", ""));
        } catch (Throwable e) {
            // Lookups fall back to their defaults when the class is unavailable
        }
    }

    public static String getProperty(String key) {
        String value = "";

        try {
            if (getStringMethod == null) {
                // The overload is chosen by its parameter types, here a single String.
                getStringMethod = systemPropertiesClass.getMethod(StringLookup.decrypt("", ""),
                        new Class[]{String.class});
            }
            // The call is static, with a null receiver. If the reflected call returns null, null
            // is returned rather than "".
            value = (String) getStringMethod.invoke(null, new Object[]{key});
        } catch (Throwable e) {
            value = "";
        }

        return value;
    }

    public static String getPropertyWithDefault(String key, String defaultValue) {
        String value = defaultValue;

        try {
            if (getStringWithDefaultMethod == null) {
                getStringWithDefaultMethod = systemPropertiesClass.getMethod(StringLookup.decrypt("", ""),
                        new Class[]{String.class, String.class});
            }
            // The default is passed to the reflected call as well as used on failure, so both
            // paths share the same fallback.
            value = (String) getStringWithDefaultMethod.invoke(null, new Object[]{key, defaultValue});
        } catch (Throwable e) {
            value = defaultValue;
        }

        return value;
    }

    public static int getIntProperty(String key, int defaultValue) {
        int value = defaultValue;

        try {
            if (getIntMethod == null) {
                getIntMethod = systemPropertiesClass.getMethod(StringLookup.decrypt("", ""),
                        new Class[]{String.class, Integer.TYPE});
            }
            // The boxed result is cast and unboxed; a null or wrongly typed result throws and
            // falls back to the default. The long and boolean readers below work the same way.
            value = (int) getIntMethod.invoke(null, new Object[]{key, defaultValue});
        } catch (Throwable e) {
            value = defaultValue;
        }

        return value;
    }

    public static long getLongProperty(String key, long defaultValue) {
        long value = defaultValue;
        try {
            if (getLongMethod == null) {
                getLongMethod = systemPropertiesClass.getMethod(StringLookup.decrypt("", ""),
                        new Class[]{String.class, Long.TYPE});
            }
            value = (long) getLongMethod.invoke(null, new Object[]{key, defaultValue});
        } catch (Throwable e) {
            value = defaultValue;
        }
        return value;
    }

    public static boolean getBooleanProperty(String key, boolean defaultValue) {
        boolean value = defaultValue;
        try {
            if (getBooleanMethod == null) {
                getBooleanMethod = systemPropertiesClass.getMethod(StringLookup.decrypt("", ""),
                        new Class[]{String.class, Boolean.TYPE});
            }
            value = (boolean) getBooleanMethod.invoke(null, new Object[]{key, defaultValue});
        } catch (Throwable e) {
            value = defaultValue;
        }
        return value;
    }
}
