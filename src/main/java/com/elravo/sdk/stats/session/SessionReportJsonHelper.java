/*
 * Static helpers turn ad-session data into JSON fragments and short strings for session reports:
 * an ad's identifying and pricing fields, a slot key paired with a reason, and a flat string map.
 * Each builder creates a fresh JSONObject and fills it inside a try block. On a JSONException it
 * prints the stack trace and still returns the object, holding whatever keys were added before the
 * failure. Key names and separators come from StringLookup.decrypt calls, so the field names are
 * resolved at run time. The reporting entry points take tasks, adapters, configs and node lists
 * but have empty bodies.
 */
package com.elravo.sdk.stats.session;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.ad.AdData2;
import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.constant.AdConstants;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionReportJsonHelper {

    @NonNull
    public static String joinParts(@NonNull String first, @NonNull String second) {
        // Concatenates the two parts around a separator fetched from StringLookup; neither part is
        // trimmed or checked, so an empty part leaves the separator at that end of the result.
        return first + StringLookup.decrypt("", "") + second;
    }

    @NonNull
    public static String getSlotTypeName(@NonNull AdTask adTask) {
        // Only slot type 2 selects the first looked-up name; every other value, including 0 or any
        // type added later, falls through to the second name.
        return adTask.getSlotType() == 2 ? StringLookup.decrypt("", "") : StringLookup.decrypt("", "");
    }

    @NonNull
    public static JSONObject buildAdInfoJson(@NonNull AdData2 adData) {
        JSONObject json = new JSONObject();
        // Fields are put in this fixed order, and one try covers them all, so the first put that
        // throws skips every later field. For example, a NaN or infinite numeric price stops at
        // the price line, leaving currency and placement id absent. Under Android's org.json a
        // null getter result removes that key rather than storing null.
        try {
            json.put(StringLookup.decrypt("", ""), adData.getAdId());
            json.put(StringLookup.decrypt("", ""), adData.getSessionId());
            json.put(StringLookup.decrypt("", ""), adData.getAdnId());
            json.put(StringLookup.decrypt("", ""), adData.getAssetId());
            json.put(StringLookup.decrypt("", ""), adData.getAdType());
            json.put(StringLookup.decrypt("", ""), adData.getRenderType());
            json.put(StringLookup.decrypt("", ""), adData.getPrice());
            json.put(StringLookup.decrypt("", ""), adData.getCurrency());
            json.put(StringLookup.decrypt("", ""), adData.getPlacementId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @NonNull
    public static JSONObject buildSlotJson(@NonNull AdTask adTask, @NonNull String reason) {
        JSONObject json = new JSONObject();
        try {
            // Carries only the task's slot key and the caller's reason, with none of the ad
            // identifiers that buildAdInfoJson records.
            json.put(StringLookup.decrypt("", ""), adTask.getSlotKey());
            json.put(StringLookup.decrypt("", ""), reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @NonNull
    public static JSONObject mapToJson(@NonNull Map<String, String> map) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The try sits inside the loop, so a failing entry is dropped and the remaining
            // entries are still copied. In Android's org.json a null key throws, while a null
            // value removes its key. An empty map yields an empty object.
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    // The report methods below are no-ops in this build.

    public static void reportAdnNodes(@NonNull AdTask adTask, @AdConstants.StatusType int status,
            @Nullable List<AdNetworkNode> nodes) {}

    public static void reportAdapter(@NonNull AdTask adTask, @NonNull BaseAdAdapter adapter,
            @NonNull String first, @NonNull String second) {}

    public static void reportRequest(@NonNull AdTask adTask, @NonNull String name,
            @AdConstants.StatusType int status, int first, int second, @Nullable String message,
            @Nullable JSONArray details, int extra) {}

    /**
     * Takes the same arguments as the overload above plus one more int; neither body uses its
     * arguments.
     */
    public static void reportRequest(@NonNull AdTask adTask, @NonNull String name,
            @AdConstants.StatusType int status, int first, int second, @Nullable String message,
            @Nullable JSONArray details, int extra, int extra2) {}

    public static void reportAdnConfigs(@NonNull AdTask adTask, @NonNull String name, int first, int second,
            @NonNull List<AdnConfig> configs, int extra) {}

    public static void reportAdnConfigs(@NonNull AdTask adTask, @NonNull String name, int first, int second,
            @NonNull List<AdnConfig> configs, int extra, int extra2) {}

    public static void reportAdapterEvent(@NonNull AdTask adTask, @NonNull String first, @NonNull String second,
            @NonNull BaseAdAdapter adapter) {}

    public static void reportAdnConfig(@NonNull AdTask adTask, @NonNull String first, @NonNull String second,
            @NonNull AdnConfig config) {}

    public static void reportAdnConfigResult(@NonNull AdTask adTask, @NonNull String first, @NonNull String second,
            @NonNull AdnConfig config, @AdConstants.StatusType int status,
            @Nullable List<BaseAdAdapter> adapters) {}

    /**
     * Adds a boolean to the overload above; as with the other report methods, nothing passed in is
     * stored or sent.
     */
    public static void reportAdnConfigResult(@NonNull AdTask adTask, @NonNull String first, @NonNull String second,
            @NonNull AdnConfig config, @AdConstants.StatusType int status,
            @Nullable List<BaseAdAdapter> adapters, boolean flag) {}

    public static void reportAdnConfig(@NonNull AdTask adTask, @NonNull String first, @NonNull String second,
            @NonNull AdnConfig config, boolean flag) {}

    public static void reportTask(@NonNull AdTask adTask) {}

    public static void reportAdapters(@NonNull AdTask adTask, @AdConstants.StatusType int status,
            @Nullable List<BaseAdAdapter> adapters) {}

    public static void reportAdLoad(@NonNull AdTask adTask, @NonNull String id, @NonNull String name,
            @NonNull AdnConfig config, @AdConstants.StatusType int status, @Nullable List<BaseAdAdapter> adapters) {}

    public static void reportSdkPriceRequest(@NonNull AdTask adTask, @NonNull String id, int first, int second,
            @NonNull List<AdnConfig> configs, int extra) {}

    public static void reportPriceRequest(@NonNull AdTask adTask, @NonNull String id, @NonNull String name,
            @NonNull AdnConfig config, boolean flag) {}

    /**
     * A null or empty node list is accepted like any other, since the body never reads it.
     */
    public static void reportBiddingResult(@NonNull AdTask adTask, @AdConstants.StatusType int status,
            @Nullable List<AdNetworkNode> nodes) {}
}
