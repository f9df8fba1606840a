/*
 * Finds fields, methods and constructors first through Method handles for methods of Class itself,
 * fetched with getDeclaredMethod at class load. When a handle is null, throws or returns null, it
 * falls back to ReflectCache. Fields and methods found through the handles are made accessible
 * before being returned. If any handle lookup fails in the static block, that handle and the ones
 * after it stay null, and the matching finds go straight to the cache.
 */
package com.bytedance.pangle.reflect.compat;

import app.strings.StringLookup;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.reflect.cache.ReflectCache;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectCompat {
    /**
     * Null when the static lookup failed, which sends findField straight to ReflectCache.
     */
    private static Method fieldFinder;
    private static Method methodFinder;
    private static Method constructorFinder;
    private static Method stringArgFinder;

    
    public static Field findField(Class<?> clz, String name) {
        Field field = null;
        if (fieldFinder != null) {
            try {
                // clz is the receiver, so the Class method runs against clz itself.
                field = (Field) fieldFinder.invoke(clz, name);
                if (field != null) {
                    field.setAccessible(true);
                }
            } catch (Throwable e) {
                ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", "") + String.format(StringLookup.lookup("", ""), clz.getName(), name), e);
            }
        }
        // A null or failed handle result falls back to the cached lookup path.
        return field != null ? field : ReflectCache.getField(clz, name);
    }

    
    public static Method findMethod(Class<?> clz, String name, Class<?>... parameterTypes) {
        Method method = null;
        if (methodFinder != null) {
            try {
                // parameterTypes is passed as one Class[] argument, matching the (String, Class[])
                // signature found at load.
                method = (Method) methodFinder.invoke(clz, name, parameterTypes);
                if (method != null) {
                    method.setAccessible(true);
                }
            } catch (Throwable e) {
                ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", "") + String.format(StringLookup.lookup("", ""), clz.getName(), name), e);
            }
        }
        return method != null ? method : ReflectCache.getMethod(clz, name, parameterTypes);
    }

    
    public static Constructor findConstructor(Class<?> clz, Class<?>... parameterTypes) {
        Constructor constructor = null;
        if (constructorFinder != null) {
            try {
                // Wrapping in Object[] passes the array as the single Class[] argument instead of
                // letting invoke spread it as its own varargs.
                constructor = (Constructor) constructorFinder.invoke(clz, new Object[]{parameterTypes});
            } catch (Throwable e) {
                ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", "") + String.format(StringLookup.lookup("", ""), clz.getName(), 1), e);
            }
        }
        return constructor != null ? constructor : ReflectCache.getConstructor(clz, parameterTypes);
    }

    
    static {
        // Lookups run in order, so a throw here leaves this and all later finders null while
        // earlier ones stay set.
        try {
            fieldFinder = Class.class.getDeclaredMethod(StringLookup.lookup("", ""), String.class);
            methodFinder = Class.class.getDeclaredMethod(StringLookup.lookup("", ""), String.class, Class[].class);
            constructorFinder = Class.class.getDeclaredMethod(StringLookup.lookup("", ""), Class[].class);
            stringArgFinder = Class.class.getDeclaredMethod(StringLookup.lookup("", ""), String.class);
        } catch (Throwable e) {
            ZeusLogger.errReport(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }
}
