// Stand-in for the vivo ad SDK's settings: kept in the host's SharedPreferences; no server config.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private static final String PREFS = "vivo_ad_config";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_HTTP_DNS = "http_dns";

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = VivoAdManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getInt(key, def);
    }

    public void putInt(String key, int value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putInt(key, value).apply();
        }
    }

    /** The id this install keeps when the device gives none. */
    public synchronized String getDeviceId() {
        SharedPreferences p = prefs();
        if (p == null) {
            return "";
        }
        String id = p.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            p.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    /** 1 when HTTP DNS is on; off until set. */
    public int getHttpDnsSwitch() {
        return getInt(KEY_HTTP_DNS, 0);
    }

    public int getHttpDnsMode() {
        return getHttpDnsSwitch();
    }
}
