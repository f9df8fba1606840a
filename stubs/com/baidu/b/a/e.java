// Stand-in for a Baidu SDK helper: its hidden-name call decodes nothing (hands back what it is given); looks up methods.
package com.baidu.b.a;

import java.lang.reflect.Method;

final class e {
    private e() {
    }

    static String UxhSlYxRhr(String hidden) {
        return hidden;
    }

    static Method i6tOXpJ(Class<?> type, String name, Class<?>[] params) throws NoSuchMethodException {
        Method method = type.getDeclaredMethod(name, params);
        method.setAccessible(true);
        return method;
    }

    static final class a extends Exception {
        a(String message) {
            super(message);
        }
    }
}
