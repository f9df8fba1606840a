// Stand-in for the Kuaishou ad SDK's reflection helper: calls a public method by name.
package com.kwad.sdk.utils;

import java.lang.reflect.Method;

public final class ReflectUtils {
    public static Object callMethod(Object target, String name, Object... args) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
