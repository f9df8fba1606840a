// Stand-in for the plugin host's field reflection.
package com.bytedance.pangle.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class FieldUtils {
    private FieldUtils() {
    }

    private static Field find(Class<?> c, String name) throws NoSuchFieldException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static Object readField(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        return find(target.getClass(), name).get(target);
    }

    /** Writes a field of an object, or a static field when target is a Class. */
    public static void writeField(Object target, String name, Object value)
            throws NoSuchFieldException, IllegalAccessException {
        Field f;
        if (target instanceof Class) {
            f = find((Class<?>) target, name);
            if (Modifier.isStatic(f.getModifiers())) {
                f.set(null, value);
                return;
            }
        }
        f = find(target.getClass(), name);
        f.set(target, value);
    }
}
