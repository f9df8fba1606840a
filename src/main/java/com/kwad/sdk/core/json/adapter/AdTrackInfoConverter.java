/*
 * Converts AdInfo.AdTrackInfo, an int type plus a list of URL strings, to and from JSON.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdTrackInfoConverter
		implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
		parseAdTrackInfo((AdInfo.AdTrackInfo) jsonmodel, jsonobject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
		return toAdTrackJson((AdInfo.AdTrackInfo) jsonmodel, jsonobject);
	}

	private static void parseAdTrackInfo(AdInfo.AdTrackInfo adtrackinfo, JSONObject jsonobject) {
		if (jsonobject == null) {
			return;
		}
		adtrackinfo.type = jsonobject.optInt(StringLookup.lookup(
				"",
				""
		));
		// The list is always replaced by a new one, so a missing or non-array key leaves it empty
		// rather than null.
		adtrackinfo.urls = new ArrayList<>();
		JSONArray jsonarray = jsonobject.optJSONArray(StringLookup.lookup(
				"",
				""
		));
		if (jsonarray != null) {
			for (int i = 0; i < jsonarray.length(); i++) {
				// Elements are cast straight to String, so a number or JSON null element throws
				// ClassCastException.
				adtrackinfo.urls.add((String) jsonarray.opt(i));
			}

		}
	}

	private static JSONObject toAdTrackJson(AdInfo.AdTrackInfo adtrackinfo, JSONObject jsonobject) {
		if (jsonobject == null) {
			jsonobject = new JSONObject();
		}
		if (adtrackinfo.type != 0) {
			JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), adtrackinfo.type);
		}
		// urls is written without a null or empty check, unlike type, which is left out when 0.
		JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), adtrackinfo.urls);
		return jsonobject;
	}
}
