package com.android.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.base.application.BaseApp;

/**
 * The app's settings: plain values, and objects kept as JSON under their own key.
 */
public final class Pref {

    private static final String FILE = "app_pref";

    /** An object that the settings keep whole; its key names it in the store. */
    public interface Rememberable {

        default String key() {
            return getClass().getName();
        }

        default String getStorageKey() {
            return key();
        }

        default String rememberKey() {
            return key();
        }

        default Rememberable remember() {
            return save(this);
        }

        default Rememberable getRememberable() {
            return remember();
        }
    }

    private Pref() {
    }

    public static SharedPreferences prefs() {
        return BaseApp.instance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit() {
        return prefs().edit();
    }

    public static SharedPreferences.Editor getInstance() {
        return edit();
    }

    public static SharedPreferences.Editor instance() {
        return edit();
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static int readInt(String key) {
        return getInt(key, 0);
    }

    private static String storeKey(Rememberable r) {
        return r.key();
    }

    private static String storeKey(Class<?> type) {
        return type.getName();
    }

    public static <T extends Rememberable> T save(T r) {
        edit().putString(storeKey(r), GsonHelper.gson().toJson(r)).apply();
        return r;
    }

    public static <T extends Rememberable> T store(T r) {
        return save(r);
    }

    public static <T extends Rememberable> T remember(T r) {
        return save(r);
    }

    public static void remove(Rememberable r) {
        edit().remove(storeKey(r)).apply();
    }

    public static <T> T load(Class<T> type) {
        String json = prefs().getString(storeKey(type), null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GsonHelper.gson().fromJson(json, type);
        } catch (RuntimeException e) {
            Logger2.log("pref restore failed", type.getName(), e);
            return null;
        }
    }

    public static <T> T restore(Class<T> type) {
        return load(type);
    }

    public static <T> T get(Class<T> type) {
        return load(type);
    }
}
