/*
 * Loads classes by name and calls static methods by reflection, turning every failure into a null
 * result. invokeStatic resolves its target through findMethod. Errors are logged with Log.w only
 * while debugLogging is set.
 */
package com.oplus.log.device;

import app.strings.StringLookup;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public final class ReflectUtils {
    private static String tag = StringLookup.lookup("", "");
    public static boolean debugLogging = false;

    /**
     * Catching Throwable means errors from linking or static initializers also give null instead
     * of propagating.
     */
    public static Class loadClass(String className) {
        Class cls;
        Throwable e;
        try {
            cls = Class.forName(className);
            return cls;
        } catch (Throwable th) {
            e = th;
            cls = null;
            if (debugLogging) {
                Log.w(tag, new StringBuilder(StringLookup.lookup("", "")).append(e.getMessage()).toString());
            }
            return cls;
        }
    }

    /**
     * A null class or empty name returns null before any lookup, so a failed loadClass result can
     * be passed straight in. Null argTypes and args, as getRomTypeCode passes, select a method
     * with no parameters.
     */
    public static Object invokeStatic(Class cls, String name, Class[] argTypes, Object[] args) {
        Object obj = null;
        try {
            if (cls == null || TextUtils.isEmpty(name)) {
                return null;
            }
            Method method = findMethod(cls, name, argTypes);
            if (method != null) {
                // Needed so that private static methods found through getDeclaredMethod can be
                // invoked.
                method.setAccessible(true);
                obj = method.invoke(null, args);
            }
            return obj;
        } catch (Throwable th) {
            if (debugLogging) {
                Log.w(tag, new StringBuilder(StringLookup.lookup("", "")).append(th.getMessage()).toString());
            }
            return null;
        }
    }

    // Looks for a declared method first, then a public one, then walks up the superclass chain.
    private static Method findMethod(Class targetClass, String methodName, Class[] parameterTypes) {
        // Recursion stops at a class with no superclass, such as Object, so a miss returns null
        // instead of throwing.
        if (targetClass == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        try {
            return targetClass.getDeclaredMethod(methodName, parameterTypes);
        } catch (Exception e) {
            try {
                return targetClass.getMethod(methodName, parameterTypes);
            } catch (Exception e2) {
                if (targetClass.getSuperclass() != null) {
                    return findMethod(targetClass.getSuperclass(), methodName, parameterTypes);
                }
                return null;
            }
        }
    }
}
