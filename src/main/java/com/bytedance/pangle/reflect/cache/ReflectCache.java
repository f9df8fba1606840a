/*
 * Caches reflectively resolved methods, constructors and fields in three maps keyed by strings
 * built from class, member and parameter type names. Each getter reads its map under that map's
 * lock and, on a hit, makes the member accessible before returning it. On a miss it asks
 * MemberResolver, stores a non-null result and returns it, or logs and returns null if resolution
 * throws. Resolution runs outside the lock, so two threads may resolve the same member at once;
 * the later put simply replaces the earlier one.
 */
package com.bytedance.pangle.reflect.cache;

import app.strings.StringLookup;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.FieldUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ReflectCache {

    /**
     * Returns the cached method if present, else resolves and caches it. A null result is never
     * stored, so an absent method is resolved again on every call.
     */
    public static Method getMethod(Class<?> clz, String name, Class<?>... parameterTypes) {
        String key = buildKey(clz, name, parameterTypes);
        Method method;
        synchronized (methodCache) {
            method = methodCache.get(key);
        }
        // Cached entries are made accessible again on each hit in case the flag was cleared on the
        // shared object.
        if (method != null) {
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return method;
        }
        try {
            method = MemberResolver.resolveMethod(clz, name, parameterTypes);
            if (method != null) {
                synchronized (methodCache) {
                    methodCache.put(key, method);
                }
            }
        } catch (Throwable e) {
            // A throwing resolution is logged and yields null without touching the cache.
            ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", "") + String.format(StringLookup.lookup("", ""), clz.getName(), name), e);
            return null;
        }
        return method;
    }

    /**
     * Field keys carry no parameter part: class name, separator, field name.
     */
    private static Map<String, Field> fieldCache = new HashMap<>();

    /**
     * Example: String.class, "valueOf", int.class gives "java.lang.String" + sep + "valueOf" +
     * "int" + sep, with sep the looked-up separator. With no parameters the key ends in Void's
     * class name instead.
     */
    private static String buildKey(Class<?> clz, String name, Class<?>... parameterTypes) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(clz.getName());
        keyBuilder.append(StringLookup.lookup("", ""));
        keyBuilder.append(name);
        // A null array and an empty array produce the same key, so both share one cache entry.
        if (parameterTypes == null || parameterTypes.length <= 0) {
            //use void
            keyBuilder.append(Void.class.getName());
        } else {
            for (Class<?> parameterType : parameterTypes) {
                keyBuilder.append(parameterType.getName());
                keyBuilder.append(StringLookup.lookup("", ""));
            }
        }
        return keyBuilder.toString();
    }

    /**
     * Method cache, guarded by synchronizing on the map itself.
     */
    private static Map<String, Method> methodCache = new HashMap<>();

    /**
     * Passes a looked-up constant as the member name so constructor keys reuse the buildKey
     * format. Null results are not cached.
     */
    public static Constructor getConstructor(Class<?> clz, Class<?>... parameterTypes) {
        String key = buildKey(clz, StringLookup.lookup("", ""), parameterTypes);
        Constructor constructor;
        synchronized (constructorCache) {
            constructor = constructorCache.get(key);
        }
        if (constructor != null) {
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            return constructor;
        }
        try {
            constructor = MemberResolver.resolveConstructor(clz, parameterTypes);
            if (constructor != null) {
                synchronized (constructorCache) {
                    constructorCache.put(key, constructor);
                }
            }
        } catch (Throwable e) {
            ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", "") + String.format(StringLookup.lookup("", ""), clz.getName()), e);
            return null;
        }
        return constructor;
    }

    /**
     * Constructor cache, guarded by synchronizing on the map itself.
     */
    private static Map<String, Constructor> constructorCache = new HashMap<>();

    /**
     * Same hit/miss flow as getMethod, keyed by class name and field name only.
     */
    public static Field getField(Class<?> clz, String name) {
        String key = clz.getName() + StringLookup.lookup("", "") + name;
        Field field;
        synchronized (fieldCache) {
            field = fieldCache.get(key);
        }
        if (field != null) {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            return field;
        }
        try {
            field = MemberResolver.resolveField(clz, name);
            if (field != null) {
                synchronized (fieldCache) {
                    fieldCache.put(key, field);
                }
            }
        } catch (Throwable e) {
            ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", "") + String.format(StringLookup.lookup("", ""), clz.getName(), name), e);
            return null;
        }
        return field;
    }

    private static Map<String, Class> classCache = new HashMap<>();

    static {
        // Runs once at class load, after the maps above are initialized. It writes null into a
        // MemberResolver field through FieldUtils. A failure is reported and does not stop the
        // class from loading.
        try {
            FieldUtils.writeField(MemberResolver.class, StringLookup.lookup("", ""), null);
            ZeusLogger.w(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } catch (Exception e) {
            ZeusLogger.errReport(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }
}
