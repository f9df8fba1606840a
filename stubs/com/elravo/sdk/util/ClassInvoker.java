// Stand-in for the Noah SDK's reflection helper: calls a static method, errors logged.
package com.elravo.sdk.util;

public final class ClassInvoker {
    private ClassInvoker() {
    }

    public static Object invokeStatic(Class<?> clazz, String name, Class<?>[] types, Object[] args) {
        try {
            return clazz.getMethod(name, types).invoke(null, args);
        } catch (Throwable e) {
            LogUtil.e("ClassInvoker", String.valueOf(e));
            return null;
        }
    }
}
