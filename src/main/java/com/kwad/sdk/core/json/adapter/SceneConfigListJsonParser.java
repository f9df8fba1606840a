/*
 * Reads and writes a SceneConfig: a scene id string plus a list of PluginPackageInfo entries, each
 * parsed through PluginPackageInfo.parseJson.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.plugin.model.PluginPackageInfo;
import com.kwad.sdk.plugin.model.SceneConfig;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SceneConfigListJsonParser implements JsonParser2 {
    private static void parseFields(SceneConfig sceneConfig, JSONObject json) {
        if (json == null) {
            return;
        }
        sceneConfig.sceneId = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(sceneConfig.sceneId)) {
            sceneConfig.sceneId = "";
        }
        // The list is replaced with a fresh one on every parse, so a missing array key leaves an
        // empty list rather than a stale or null one.
        sceneConfig.packageList = new ArrayList<>();
        JSONArray resList = json.optJSONArray(StringLookup.lookup("", ""));
        if (resList != null) {
            for (int i = 0; i < resList.length(); i++) {
                PluginPackageInfo pluginPackage = new PluginPackageInfo();
                // optJSONObject gives null for an entry that is not an object. That null goes to
                // parseJson and the new PluginPackageInfo is still added, so the list length
                // matches the array length.
                pluginPackage.parseJson(resList.optJSONObject(i));
                sceneConfig.packageList.add(pluginPackage);
            }
        }
    }
   

    private static JSONObject buildJson(SceneConfig sceneConfig, JSONObject json) {
        if(json == null) {
        	json = new JSONObject();
        }
        if (sceneConfig.sceneId != null && !sceneConfig.sceneId.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), sceneConfig.sceneId);
        }
        // Unlike sceneId, the package list is passed to JsonUtils.putValue with no emptiness
        // check.
        JsonUtils.putValue(json, StringLookup.lookup("", ""), sceneConfig.packageList);

        return json;
    }

	@Override
	public final JSONObject buildJson(JsonModel model, JSONObject json) {
		return buildJson((SceneConfig)model,json);
	}

	@Override
	public final void parseFields(JsonModel model, JSONObject json) {
		parseFields((SceneConfig)model,json);
	}
}
