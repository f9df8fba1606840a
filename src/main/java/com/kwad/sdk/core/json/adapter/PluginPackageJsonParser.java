/*
 * Serializes PluginPackageInfo, which has six string fields, two ints and a boolean, to and from a
 * JSONObject. The public JsonParser2 methods cast the model and hand off to the private static
 * pair, which use keys from StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.plugin.model.PluginPackageInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PluginPackageJsonParser implements JsonParser2 {
    /**
     * With null json nothing changes. An absent string key reads as "", and a JSON null also
     * becomes "", since optString would otherwise yield the text "null". A real string "null" is
     * cleared the same way.
     */
    private static void parseFields(PluginPackageInfo packageInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        packageInfo.pluginId = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(packageInfo.pluginId)) {
            packageInfo.pluginId = "";
        }
        packageInfo.pluginName = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(packageInfo.pluginName)) {
            packageInfo.pluginName = "";
        }
        packageInfo.pluginMd5 = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(packageInfo.pluginMd5)) {
            packageInfo.pluginMd5 = "";
        }
        packageInfo.packageUrl = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(packageInfo.packageUrl)) {
            packageInfo.packageUrl = "";
        }
        packageInfo.version = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(packageInfo.version)) {
            packageInfo.version = "";
        }
        packageInfo.packageName = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(packageInfo.packageName)) {
            packageInfo.packageName = "";
        }
        // loadType and packageType fall back to 0, and forceUpdate to false, when the key is
        // missing or cannot be converted.
        packageInfo.loadType = json.optInt(StringLookup.lookup("", ""));
        packageInfo.packageType = json.optInt(StringLookup.lookup("", ""));
        packageInfo.forceUpdate = json.optBoolean(StringLookup.lookup("", ""));
    }


    /**
     * Fills the passed object, or a new one when json is null, and returns it. In a passed object,
     * keys for fields skipped here keep whatever they already held.
     */
    private static JSONObject buildJson(PluginPackageInfo packageInfo, JSONObject json) {
        if(json == null) {
        	json = new JSONObject();
        }
        // Only non-null, non-empty strings are written, so a field holding "" and one holding null
        // both produce no key.
        if (packageInfo.pluginId != null && !packageInfo.pluginId.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), packageInfo.pluginId);
        }
        if (packageInfo.pluginName != null && !packageInfo.pluginName.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), packageInfo.pluginName);
        }
        if (packageInfo.pluginMd5 != null && !packageInfo.pluginMd5.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), packageInfo.pluginMd5);
        }
        if (packageInfo.packageUrl != null && !packageInfo.packageUrl.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), packageInfo.packageUrl);
        }
        if (packageInfo.version != null && !packageInfo.version.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), packageInfo.version);
        }
        if (packageInfo.packageName != null && !packageInfo.packageName.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), packageInfo.packageName);
        }
        if (packageInfo.loadType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), packageInfo.loadType);
        }
        if (packageInfo.packageType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), packageInfo.packageType);
        }
        // forceUpdate is written only when true; false is omitted and optBoolean restores it as
        // false.
        if (packageInfo.forceUpdate) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), packageInfo.forceUpdate);
        }

        return json;
    }

	@Override
	public final JSONObject buildJson(JsonModel model, JSONObject json) {
		return buildJson((PluginPackageInfo)model,json);
	}

	@Override
	public final void parseFields(JsonModel model, JSONObject json) {
		parseFields((PluginPackageInfo)model,json);
	}
}
