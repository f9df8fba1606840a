// Stand-in for the MobAd SDK's strategy provider: keeps the app config and the position strategies of each app id
// in the app's shared preferences (Base64), and hands the strategies back as a Bundle of PosInfo by position name.
package com.ixtavio.mobad.provider.strategy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.util.HashSet;
import java.util.Set;

public class StrategyStore {
    static final String PREFS = "mobad_strategies";

    private final SharedPreferences prefs;

    public StrategyStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Replaces the stored position strategies of this app id. */
    public synchronized void saveStrategyInfo(String key, StrategyInfo info) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String old : prefs.getStringSet(key + ".names", new HashSet<String>())) {
            editor.remove(key + ".pos." + old);
        }
        Set<String> names = new HashSet<>();
        for (String name : info.bundle.keySet()) {
            byte[] data = info.bundle.getByteArray(name);
            if (name == null || data == null) {
                continue;
            }
            names.add(name);
            editor.putString(key + ".pos." + name, Base64.encodeToString(data, Base64.NO_WRAP));
        }
        editor.putStringSet(key + ".names", names).putLong(key + ".version", info.broadcastTime).apply();
    }

    public void saveAppInfo(String packageName, String key, AppInfo info) {
        prefs.edit().putString(key + ".app", Base64.encodeToString(info.data, Base64.NO_WRAP))
                .putLong(key + ".updated", info.updateTime).putString(key + ".package", packageName).apply();
    }

    /** The stored app config of this app id, or null. */
    public AppInfo getAppInfo(String key) {
        String data = prefs.getString(key + ".app", null);
        if (data == null) {
            return null;
        }
        return new AppInfo(prefs.getLong(key + ".updated", 0L), Base64.decode(data, Base64.NO_WRAP));
    }

    /** The stored position strategies of this app id, or null when none is stored. */
    public synchronized Bundle getStrategyBundle(String key) {
        Set<String> names = prefs.getStringSet(key + ".names", null);
        if (names == null) {
            return null;
        }
        long version = prefs.getLong(key + ".version", 0L);
        Bundle bundle = new Bundle();
        for (String name : names) {
            String data = prefs.getString(key + ".pos." + name, null);
            if (data != null) {
                bundle.putParcelable(name, new PosInfo(version, Base64.decode(data, Base64.NO_WRAP)));
            }
        }
        return bundle;
    }
}
