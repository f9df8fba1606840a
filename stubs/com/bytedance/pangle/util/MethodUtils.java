// Stand-in for the plugin host's method reflection.
package com.bytedance.pangle.util;

import java.lang.reflect.Method;

public final class MethodUtils {
    private MethodUtils() {
    }

    public static Object invokeStaticMethod(Class<?> c, String name, Object... args) throws Exception {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(null, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }
}
