/*
 * Holds one shared Gson that skips final, static, transient and volatile fields, and wraps its
 * deserialization so parse failures print a stack trace instead of throwing.
 */
package com.meltezo.adsdkgroup.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.lang.reflect.Modifier;

public class JsonUtils {
    private static Gson gson = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE)
            .create();

    static {
        new JsonParser();
    }

    public static Gson getGson() {
        return gson;
    }


    /**
     * Returns null both after a caught exception and when Gson itself returns null, for example
     * for null input, so callers cannot tell the two cases apart.
     */
    public static <M> M fromJson2(String json,Class<M> cls) {
        try {
            return getGson().fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
