// Stand-in for the Noah SDK's reflection helper: calls a static method by class and method name.
package com.elravo.sdk.util;

import java.lang.reflect.Method;

public final class ReflectUtils {
    private ReflectUtils() {
    }

    public static Object invokeStatic(String className, String methodName) {
        return invokeStatic(className, methodName, new Class[0], new Object[0]);
    }

    /** The method's result, or null when the class or method isn't there or the call fails. */
    public static Object invokeStatic(String className, String methodName, Class<?>[] types, Object[] args) {
        try {
            Method m = Class.forName(className).getDeclaredMethod(methodName, types);
            m.setAccessible(true);
            return m.invoke(null, args);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object invoke(Object target, Class<?> clazz, String methodName, Class<?>[] types, Object... args) throws Exception {
        return clazz.getMethod(methodName, types).invoke(target, args);
    }
}
