/*
 * Lazily created singleton over one private SharedPreferences file opened from the SDK context. If
 * that context is null at first use, prefs stays null for this instance's lifetime, every write
 * becomes a no-op and get returns an empty string.
 */
package com.vivo.mobilead.storage;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.SharedPreferences;
import android.text.TextUtils;

import ads.sdkinit.AdSdkManager;

public class PrefsStore {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile PrefsStore instance;
    private SharedPreferences prefs;

    private PrefsStore() {
        if (AdSdkManager.getInstance().getContext() != null) {
            this.prefs = AdSdkManager.getInstance().getContext().getSharedPreferences(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0);
        }
    }

    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            return;
        }
        // commit writes synchronously; its success result is discarded.
        sharedPreferences.edit().putString(key, value).commit();
    }

    public String get(String key) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            return "";
        }
        // Missing keys read as "", the same as the no-prefs case, so callers cannot tell them
        // apart.
        return sharedPreferences.getString(key, "");
    }

    public void clearFlag() {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            return;
        }
        // Writes only when the stored value is non-empty, avoiding a needless commit; the flag is
        // reset to "" rather than removed.
        if (!TextUtils.isEmpty(sharedPreferences.getString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), ""))) {
            this.prefs.edit().putString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "").commit();
        }
    }
}
