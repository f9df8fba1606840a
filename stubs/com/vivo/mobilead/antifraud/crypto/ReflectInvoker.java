// Stand-in for the vivo anti-fraud SDK's reflection helper: calls a named method, null on any failure.
package com.vivo.mobilead.antifraud.crypto;

import java.lang.reflect.Method;

public final class ReflectInvoker {
    private ReflectInvoker() {
    }

    public static Object invoke(Object target, String methodName) {
        return invoke(target, methodName, new Class[0], new Object[0]);
    }

    public static Object invoke(Object target, String methodName, Class<?>[] types, Object[] args) {
        if (target == null) {
            return null;
        }
        try {
            Method m = target.getClass().getMethod(methodName, types);
            m.setAccessible(true);
            return m.invoke(target, args);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object invokeStatic(String className, String methodName, Class<?>[] types, Object[] args) {
        try {
            Method m = Class.forName(className).getMethod(methodName, types);
            m.setAccessible(true);
            return m.invoke(null, args);
        } catch (Throwable t) {
            return null;
        }
    }
}
