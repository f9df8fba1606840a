/*
 * Reads four predefined keys by calling a static method that takes one String. The method is found
 * by reflection on a class loaded through Context's class loader. The class name, the method name
 * and the keys are each looked up and then hex-decoded with StringUtils2. Only keys whose values
 * are non-null and non-empty go into the returned map.
 */
package com.vivo.mobilead.antifraud.device;

import app.strings.StringLookup;

import com.vivo.mobilead.antifraud.crypto.StringUtils2;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通过反射读取预定义的属性键值
 */
public final class SystemProperties2 {

    /**
     * Returns an empty map if the class or method cannot be found. An exception while reading a
     * key stops the loop, but the entries already stored are kept.
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> getSystemProperties() {
        HashMap<String, String> property = new HashMap<>();

        try {
            ClassLoader classLoader = Context.class.getClassLoader();
            final String KEY_CLASS_NAME
                    = StringUtils2.decodeHexString(StringLookup.lookup("", ""));
            Class targetClass = classLoader.loadClass(KEY_CLASS_NAME);
            Class[] paramsTypes = new Class[1];
            paramsTypes[0] = String.class;
            final String KEY_METHOD_NAME
                    = StringUtils2.decodeHexString(StringLookup.lookup("", ""));
            Method method = targetClass.getMethod(KEY_METHOD_NAME, paramsTypes);
            method.setAccessible(true);
            List<String> predefinedKeys = new ArrayList<>();
            predefinedKeys.add(StringUtils2.decodeHexString(StringLookup.lookup("", "")));
            predefinedKeys.add(StringUtils2.decodeHexString(StringLookup.lookup("", "")));
            predefinedKeys.add(StringUtils2.decodeHexString(StringLookup.lookup("", "")));
            predefinedKeys.add(StringUtils2.decodeHexString(StringLookup.lookup("", "")));
            for (String key : predefinedKeys) {
                // The method is static, so the receiver passed to invoke is ignored. A non-String
                // result makes the cast throw.
                Object o = method.invoke(targetClass, key);
                String value = (String) o;
                if (value != null && !value.isEmpty()) {
                    property.put(key, value);
                }
            }
        } catch (Exception e) {
        }

        return property;
    }
}
