/*
 * Converts JsBridgeParams, an AdTemplate plus two strings, payload and extra, to and from JSON.
 * The template is parsed into a fresh AdTemplate and written back with putModel. On read, a JSON
 * null in either string becomes "", and on write, either string is left out when it is null or
 * empty.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.jsbridge.model.JsBridgeParams;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsBridgeParamsConverter
		implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
		parseJsBridgeParams((JsBridgeParams) jsonmodel, jsonobject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
		return toJsBridgeJson((JsBridgeParams) jsonmodel, jsonobject);
	}

	private static void parseJsBridgeParams(JsBridgeParams jsbridgeparams, JSONObject jsonobject) {
		if (jsonobject == null) {
			return;
		}
		// A new AdTemplate replaces any earlier one on each parse, even when the key is absent.
		jsbridgeparams.adTemplate = new AdTemplate();
		jsbridgeparams.adTemplate.parseJson(jsonobject.optJSONObject(StringLookup.lookup(
				"",
				""
		)));
		jsbridgeparams.payload = jsonobject.optString(StringLookup.lookup(
				"",
				""
		));
		// optString yields the text "null" for a JSON null, so this restores an empty string; the
		// check on extra below works the same way.
		if (JSONObject.NULL.toString().equals(jsbridgeparams.payload)) {
			jsbridgeparams.payload = "";
		}
		jsbridgeparams.extra = jsonobject.optString(StringLookup.lookup(
				"",
				""
		));
		if (JSONObject.NULL.toString().equals(jsbridgeparams.extra)) {
			jsbridgeparams.extra = "";
		}
	}

	/**
	 * Writes into the given object, or into a new one when it is null, and returns it.
	 */
	private static JSONObject toJsBridgeJson(JsBridgeParams jsbridgeparams, JSONObject jsonobject) {
		if (jsonobject == null) {
			jsonobject = new JSONObject();
		}
		JsonUtils.putModel(jsonobject, StringLookup.lookup("", ""), jsbridgeparams.adTemplate);
		// A null or empty string is skipped because parsing would read a missing key back as ""
		// anyway.
		if (jsbridgeparams.payload != null && !jsbridgeparams.payload.equals("")) {
			JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), jsbridgeparams.payload);
		}
		if (jsbridgeparams.extra != null && !jsbridgeparams.extra.equals("")) {
			JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), jsbridgeparams.extra);
		}
		return jsonobject;
	}
}
