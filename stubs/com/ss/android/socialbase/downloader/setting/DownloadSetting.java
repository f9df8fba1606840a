// Stand-in for the download engine's settings: JSON settings over the global ones; the app sets none.
package com.ss.android.socialbase.downloader.setting;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadSetting {
    private static final JSONObject GLOBAL = new JSONObject();
    private static final DownloadSetting GLOBAL_SETTING = new DownloadSetting(GLOBAL);

    private final JSONObject values;

    private DownloadSetting(JSONObject values) {
        this.values = values;
    }

    public static JSONObject getGlobalSettings() {
        return GLOBAL;
    }

    public static DownloadSetting obtainGlobal() {
        return GLOBAL_SETTING;
    }

    /** The settings of one download task: no task has settings of its own, so the global ones. */
    public static DownloadSetting obtain(int downloadId) {
        return GLOBAL_SETTING;
    }

    public static DownloadSetting obtain(com.ss.android.socialbase.downloader.model.DownloadInfo info) {
        return GLOBAL_SETTING;
    }

    /** Settings given as JSON, over the global ones. */
    public static DownloadSetting obtain(JSONObject values) {
        return values == null ? GLOBAL_SETTING : new DownloadSetting(values);
    }


    private JSONObject view(String key) {
        return values.has(key) ? values : GLOBAL;
    }

    public int optInt(String key) {
        return view(key).optInt(key);
    }

    public int optInt(String key, int defaultValue) {
        return view(key).optInt(key, defaultValue);
    }

    public long optLong(String key) {
        return view(key).optLong(key);
    }

    public long optLong(String key, long defaultValue) {
        return view(key).optLong(key, defaultValue);
    }

    public double optDouble(String key) {
        return view(key).optDouble(key);
    }

    public double optDouble(String key, double defaultValue) {
        return view(key).optDouble(key, defaultValue);
    }

    public String optString(String key) {
        return view(key).optString(key);
    }

    public String optString(String key, String defaultValue) {
        return view(key).optString(key, defaultValue);
    }

    public boolean optBoolean(String key, boolean defaultValue) {
        return view(key).optBoolean(key, defaultValue);
    }

    public JSONArray optJSONArray(String key) {
        return view(key).optJSONArray(key);
    }

    public JSONObject optJSONObject(String key) {
        return view(key).optJSONObject(key);
    }

    /** Whether the named fix is switched on (1). */
    public boolean optBugFix(String key) {
        return optInt(key, 0) == 1;
    }

    public boolean optBugFix(String key, boolean defaultValue) {
        return optInt(key, defaultValue ? 1 : 0) == 1;
    }
}
