// Stand-in for the Noah SDK's store of show counters and cooldowns, kept in the SDK's preferences.
package com.elravo.sdk.util;

import android.content.SharedPreferences;

import com.elravo.external.newsharedpreferences.SharedPrefsProvider;
import com.elravo.sdk.business.engine.AdContext;

public final class CooldownStore {
    private static final CooldownStore INSTANCE = new CooldownStore();
    private static final String PREFS = "noah_sdk_cooldown";

    private CooldownStore() {
    }

    public static CooldownStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return SharedPrefsProvider.getSharedPreferences(AdContext.getApplicationContext(), PREFS);
    }

    public String getCounterData(String slotKey) {
        return prefs().getString("counter_" + slotKey, null);
    }

    public void saveCounterData(String slotKey, String data) {
        prefs().edit().putString("counter_" + slotKey, data).apply();
    }

    /** The slot's show count in its counter data (0 when none is kept). */
    public int getShowCount(String slotKey) {
        String data = getCounterData(slotKey);
        if (data == null || data.isEmpty()) {
            return 0;
        }
        try {
            return new org.json.JSONObject(data).optInt("count", 0);
        } catch (org.json.JSONException e) {
            return 0;
        }
    }

    /** The reward page's title candidates not yet shown. */
    public String loadTitles() {
        return prefs().getString("reward_titles", null);
    }

    public void saveTitles(String titles) {
        prefs().edit().putString("reward_titles", titles).apply();
    }

    /** When a scene's ads of an app expire and how long its cooldown lasts (-1 where unset). */
    public long getExpireTime(String appId, String scene) {
        return prefs().getLong("expire_" + appId + "_" + scene, -1);
    }

    public void setExpireTime(String appId, String scene, long ts) {
        prefs().edit().putLong("expire_" + appId + "_" + scene, ts).apply();
    }

    public long getCooldown(String appId, String scene) {
        return prefs().getLong("cooldown_" + appId + "_" + scene, -1);
    }

    public void setCooldown(String appId, String scene, long ts) {
        prefs().edit().putLong("cooldown_" + appId + "_" + scene, ts).apply();
    }
}
