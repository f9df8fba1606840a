/*
 * Builds the process-wide AntiFraudConfig once and keeps it in a volatile field guarded by
 * double-checked locking. Each loader reads JSON, picks a parser from an optional integer format
 * field, tags the result with a source label and falls back or returns null on failure.
 * parseConfig also checks a response envelope and writes its fields, encoded by PayloadEncoder, to
 * SharedPreferences. The single instance comes from a holder class and captures the application
 * context when it is built.
 */
package com.vivo.mobilead.antifraud.context;

import app.strings.StringLookup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.crypto.PayloadEncoder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FraudConfigManager {
    private static final String TAG = StringLookup.lookup("", "");
    private static final String PREFS_NAME = StringLookup.lookup("", "");
    private static final String PREFS_KEY = StringLookup.lookup("", "");
    private static final String DEFAULT_CONFIG = StringLookup.lookup("",
            "");
    /**
     * Volatile so that a thread skipping the lock in getSettings sees a fully built object.
     */
    private volatile AntiFraudConfig cachedSettings;
    private Context appContext;
    private String appId;
    private String appKey;

    /**
     * appContext stays null if AppContextHolder.context is unset when the holder class first
     * initialises, and parseConfig then fails into its catch.
     */
    private FraudConfigManager() {
        if (AppContextHolder.context != null) {
            this.appContext = AppContextHolder.context.getApplicationContext();
        }
    }

    /**
     * The JVM initialises SingletonHolder on the first call, so creation is lazy and runs once
     * without explicit locking.
     */
    public static FraudConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns null on any failed check or exception, including a failed commit, because the
     * IOException thrown below is caught here.
     */
    private AntiFraudConfig parseConfig(String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            // The outer integer must be exactly 1100 and the inner object's first integer exactly
            // 0, or nothing is parsed or stored.
            if (1100 != jSONObject.getInt(StringLookup.lookup("", ""))) {
                return null;
            }
            jSONObject = jSONObject.getJSONObject(StringLookup.lookup("", ""));
            if (jSONObject == null) {
                return null;
            }
            if (jSONObject.getInt(StringLookup.lookup("", "")) != 0) {
                return null;
            }
            int value = jSONObject.getInt(StringLookup.lookup("", ""));
            // Absent optional fields default to 0, so a missing format selects parseType0.
            int optionalValue = 0;
            if (jSONObject.has(StringLookup.lookup("", ""))) {
                optionalValue = jSONObject.getInt(StringLookup.lookup("", ""));
            }
            int format = 0;
            if (jSONObject.has(StringLookup.lookup("", ""))) {
                format = jSONObject.getInt(StringLookup.lookup("", ""));
            }
            String string = jSONObject.getString(StringLookup.lookup("", ""));
            // Unlike the built-in loaders, this path passes the payload string on without Base64
            // decoding.
            AntiFraudConfig decodeSettings = decodeSettings(string, format);
            decodeSettings.setSource(StringLookup.lookup("", ""));
            Map hashMap = new HashMap();
            hashMap.put(StringLookup.lookup("", ""), string);
            hashMap.put(StringLookup.lookup("", ""), value);
            hashMap.put(StringLookup.lookup("", ""), optionalValue);
            hashMap.put(StringLookup.lookup("", ""), format);
            // Storing happens only after decoding; a null decode makes setSource throw, so nothing
            // is written.
            SharedPreferences.Editor edit = this.appContext.getSharedPreferences(PREFS_NAME, 0).edit();
            edit.putString(PREFS_KEY, PayloadEncoder.encode(hashMap).toString());
            if (edit.commit()) {
                return decodeSettings;
            }
            throw new IOException(StringLookup.lookup("", ""));
        } catch (Exception e) {
            return null;
        }
    }

    private static AntiFraudConfig decodeSettings(String data, int format) {
        try {
            // Only format 1 selects parseType1; every other value, such as 0 or 2, uses
            // parseType0, and parser exceptions become null.
            if (format == 1) {
                return AntiFraudConfig.parseType1(data);
            }
            return AntiFraudConfig.parseType0(data);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readCachedJson(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 0).getString(PREFS_KEY, null);
    }

    private static void saveCachedJson(Context context, String value) throws IOException {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, 0).edit();
        edit.putString(PREFS_KEY, value);
        // commit writes synchronously and reports failure, which is raised as IOException.
        if (!edit.commit()) {
            throw new IOException(StringLookup.lookup("", ""));
        }
    }

    //默认
    private AntiFraudConfig loadCachedSettings() {
        // Reads a built-in JSON string, not SharedPreferences; the first and optional integers are
        // read only so that a missing or non-numeric value throws.
        String json = StringLookup.lookup("",
                "");
        try {
            JSONObject jSONObject = new JSONObject(json);
            jSONObject.getInt(StringLookup.lookup("", ""));
            if (jSONObject.has(StringLookup.lookup("", ""))) jSONObject.getInt(StringLookup.lookup("", ""));
            int format = jSONObject.has(StringLookup.lookup("", "")) ? jSONObject.getInt(StringLookup.lookup("", "")) : 0;
            // The payload is Base64-decoded with flags 0 before the format chooses the parser.
            AntiFraudConfig decodeSettings = decodeSettings(new String(Base64.decode(jSONObject.getString(StringLookup.lookup("", "")).getBytes(), 0)), format);
            decodeSettings.setSource(StringLookup.lookup("", ""));
            return decodeSettings;
        } catch (Exception e) {
            // Any failure, including a null from decodeSettings making setSource throw, yields an
            // empty AntiFraudConfig, so this method never returns null.
            return new AntiFraudConfig();
        }
    }

    /**
     * Same steps as loadCachedSettings but without the fallback: JSONException propagates, and a
     * null decode throws NullPointerException.
     */
    private AntiFraudConfig loadDefaultSettings() throws JSONException {
        JSONObject jSONObject = new JSONObject(StringLookup.lookup("",
                ""));
        jSONObject.getInt(StringLookup.lookup("", ""));
        if (jSONObject.has(StringLookup.lookup("", ""))) jSONObject.getInt(StringLookup.lookup("", ""));
        int format = jSONObject.has(StringLookup.lookup("", "")) ? jSONObject.getInt(StringLookup.lookup("", "")) : 0;
        AntiFraudConfig decodeSettings = decodeSettings(new String(Base64.decode(jSONObject.getString(StringLookup.lookup("", "")).getBytes(), 0)), format);
        decodeSettings.setSource(StringLookup.lookup("", ""));
        return decodeSettings;
    }

    public final void setOption(VivoAntiFraud.VivoOption vivoOption) {
        // The option must be non-null; only the id and key are copied.
        this.appId = vivoOption.getAppId();
        this.appKey = vivoOption.getAppKey();
    }

    public final AntiFraudConfig getSettings() {
        if (this.cachedSettings == null) {
            // Locks on the class object; the second null check stops two waiting threads from both
            // loading.
            synchronized (FraudConfigManager.class) {
                if (this.cachedSettings == null) {
                    // Loaded at most once and never refreshed, so later setOption calls do not
                    // change the cached settings.
                    this.cachedSettings = loadCachedSettings();
                }
            }
        }
        return this.cachedSettings;
    }

    static final class SingletonHolder {
        private static final FraudConfigManager INSTANCE = new FraudConfigManager();

        private SingletonHolder() {
        }
    }
}
