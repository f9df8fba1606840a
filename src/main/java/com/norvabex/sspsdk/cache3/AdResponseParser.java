/*
 * Parses a JSON ad response into an AdSlot3 that wraps the requesting slot, and copies a few
 * top-level values back onto that slot. Only when the slot reports itself enabled does it go on to
 * spread nested sections into process-wide stores: ConfigCache, PrefStore, SdkSettings and
 * AdConfigManager. It also holds one static AdConfig2 that callers set, read and clear, and
 * parsing never touches it.
 */
package com.norvabex.sspsdk.cache3;

import app.strings.StringLookup;

import com.norvabex.sspsdk.ad.SdkSettings;
import com.norvabex.sspsdk.config.AdConfigManager;
import com.norvabex.sspsdk.config.AdConfig2;
import com.norvabex.sspsdk.ad.info.AdSlot2;
import com.norvabex.sspsdk.ad.info.AdSlot3;
import com.norvabex.sspsdk.constant.AdConstants;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.prefs.PrefStore;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResponseParser {
    /**
     * Shared by every caller without synchronization; it is null until setConfig runs and again
     * after clearConfig.
     */
    private static AdConfig2 cachedConfig;

    public static void setConfig(AdConfig2 config) {
        cachedConfig = config;
    }

    public static AdConfig2 getConfig() {
        return cachedConfig;
    }

    public static void clearConfig() {
        cachedConfig = null;
    }

    /**
     * Throws when content is not a JSON object, because the JSONObject constructor fails. The slot
     * is written to before any check, so it must be non-null.
     */
    static AdSlot3 parseResponse(String content, AdSlot2 slot) throws Exception {
        JSONObject resp = new JSONObject(content);
        AdSlot3 response = new AdSlot3(slot, resp);
        slot.setTarget(resp.optString(StringLookup.lookup("", "")));
        slot.setSource(resp.optString(StringLookup.lookup("", "")));
        // optInt falls back to 0 when the key is missing or its value cannot be converted to an
        // int.
        slot.setAdType(resp.optInt(StringLookup.lookup("", ""), 0));
        slot.setSignature(resp.optString(StringLookup.lookup("",
                ""), ""));

        // A disabled slot still gets the four fields above, but no global store is changed for it.
        if (!slot.isEnabled()) {
            return response;
        }

        // optString returns an empty string for a missing key, so trim never runs on null.
        ConfigCache.setDeviceId(resp.optString(StringLookup.lookup("", "")).trim());
        ConfigCache.setAppKey(
                resp.optString(StringLookup.lookup("", "")).trim());
        ConfigCache.setRetryDelays(resp.optJSONArray(StringLookup.lookup("", "")));

        JSONObject config = resp.optJSONObject(StringLookup.lookup("", ""));
        if (config != null) {
            JSONArray api = config.optJSONArray(StringLookup.lookup("", ""));
            // Only the first array entry is used. A missing or empty array leaves the earlier
            // ConfigCache value in place.
            if (api != null && api.length() > 0) {
                ConfigCache.setApiDomain(api.optString(0));
            }
            JSONArray report = config.optJSONArray(StringLookup.lookup("", ""));
            if (report != null && report.length() > 0) {
                ConfigCache.setReportUrl(report.optString(0));
            }
            // These calls run whenever the config object exists, so a missing key stores an empty
            // string.
            ConfigCache.setConfigToken(config.optString(StringLookup.lookup("", "")));
            ConfigCache.setLogUrl(config.optString(StringLookup.lookup("", "")));
            ConfigCache.setHostUrl(config.optString(StringLookup.lookup("", "")));
            ConfigCache.saveLogUrl(config.optString(StringLookup.lookup("", "")));
        }

        JSONObject data = resp.optJSONObject(StringLookup.lookup("", ""));
        // An absent or empty object is skipped. Otherwise all three entries are written in one
        // putAll, with an empty string for any missing key.
        if (data != null && data.length() != 0) {
            HashMap<String, String> configMap = new HashMap<>(3);
            String appId = data.optString(StringLookup.lookup("", ""));
            configMap.put(StringLookup.lookup("", ""), appId);
            String appVersion = data.optString(
                    StringLookup.lookup("", ""));
            configMap.put(StringLookup.lookup("", ""), appVersion);
            String appChannel = data.optString(StringLookup.lookup("",
                    ""));
            configMap.put(StringLookup.lookup("", ""), appChannel);
            PrefStore.getInstance(AppContext.getContext()).putAll(configMap);
        }

        JSONObject settings = resp.optJSONObject(StringLookup.lookup("",
                ""));
        if (settings != null) {
            SdkSettings.setQyid(settings.optString(StringLookup.lookup("", "")));
        }

        // && binds tighter than ||, so the update runs in two cases: the mode is primary or
        // secondary and the first key is present, or the second key is present in any mode.
        if ((AdConstants.PRIMARY_MODE.equals(slot.getMode()) || AdConstants.SECONDARY_MODE.equals(slot.getMode()))
                && resp.has(StringLookup.lookup("", ""))
                || resp.has(StringLookup.lookup("",
                ""))) {
            AdConfigManager.getInstance().update(resp.optString(StringLookup.lookup("", "")));
        }
        return response;
    }
}
