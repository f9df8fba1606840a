/*
 * Maps TachikomaSceneInfo's integer scene to and from a JSONObject for the JsonParser2 interface.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.TachikomaSceneInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaSceneJsonParser implements JsonParser2 {
    private static void parseFields(TachikomaSceneInfo sceneInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt gives 0 when the key is missing or not convertible to int.
        sceneInfo.scene = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject buildJson(TachikomaSceneInfo sceneInfo, JSONObject json) {
        if(json == null) {
        	json = new JSONObject();
        }
        // Zero is omitted on write, matching the 0 that optInt returns on read.
        if (sceneInfo.scene != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), sceneInfo.scene);
        }

        return json;
    }

	@Override
	public final JSONObject buildJson(JsonModel model, JSONObject json) {
		// A model that is not a TachikomaSceneInfo throws ClassCastException here.
		return buildJson((TachikomaSceneInfo)model,json);
	}

	@Override
	public final void parseFields(JsonModel model, JSONObject json) {
		parseFields((TachikomaSceneInfo)model,json);
	}
}
