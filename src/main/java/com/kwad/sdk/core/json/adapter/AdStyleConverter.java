/*
 * Converts AdStyleInfo to and from JSON. Five nested style models are each rebuilt by their own
 * parseJson and written back with putModel, while playableExtraData and slideClick are plain
 * fields. A string read as "null" is treated as empty, and empty or false values are left out when
 * writing.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdStyleConverter
		implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
		parseAdStyleInfo((AdStyleInfo) jsonmodel, jsonobject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
		return toAdStyleJson((AdStyleInfo) jsonmodel, jsonobject);
	}

	private static void parseAdStyleInfo(AdStyleInfo adstyleinfo, JSONObject jsonobject) {
		if (jsonobject == null) {
			return;
		}
		// Each nested model is replaced by a new instance before parsing, even when its key is
		// missing, so a parsed AdStyleInfo keeps none of its earlier nested objects.
		adstyleinfo.playDetailInfo = new com.kwad.sdk.core.response.model.AdStyleInfo.PlayDetailInfo();
		adstyleinfo.playDetailInfo.parseJson(jsonobject.optJSONObject(StringLookup.lookup(
				"",
				""
		)));
		adstyleinfo.playEndInfo = new com.kwad.sdk.core.response.model.AdStyleInfo.PlayEndInfo();
		adstyleinfo.playEndInfo.parseJson(jsonobject.optJSONObject(StringLookup.lookup(
				"",
				""
		)));
		adstyleinfo.feedAdInfo = new com.kwad.sdk.core.response.model.AdStyleInfo.FeedAdInfo();
		adstyleinfo.feedAdInfo.parseJson(jsonobject.optJSONObject(StringLookup.lookup(
				"",
				""
		)));
		adstyleinfo.adBrowseInfo = new com.kwad.sdk.core.response.model.AdStyleInfo.AdBrowseInfo();
		adstyleinfo.adBrowseInfo.parseJson(jsonobject.optJSONObject(StringLookup.lookup(
				"",
				""
		)));
		adstyleinfo.extraDisplayInfo = new com.kwad.sdk.core.response.model.AdStyleInfo.ExtraDisplayInfo();
		adstyleinfo.extraDisplayInfo.parseJson(jsonobject.optJSONObject(StringLookup.lookup(
				"",
				""
		)));
		adstyleinfo.playableExtraData = jsonobject.optString(StringLookup.lookup(
				"",
				""
		));
		// optString turns a JSON null value into the text "null", and comparing with
		// JSONObject.NULL.toString() maps that back to an empty string.
		if (JSONObject.NULL.toString().equals(adstyleinfo.playableExtraData)) {
			adstyleinfo.playableExtraData = "";
		}
		adstyleinfo.slideClick = jsonobject.optBoolean(StringLookup.lookup(
				"",
				""
		));
	}

	private static JSONObject toAdStyleJson(AdStyleInfo adstyleinfo, JSONObject jsonobject) {
		if (jsonobject == null) {
			jsonobject = new JSONObject();
		}
		JsonUtils.putModel(jsonobject, StringLookup.lookup("", ""), adstyleinfo.playDetailInfo);
		JsonUtils.putModel(jsonobject, StringLookup.lookup("", ""), adstyleinfo.playEndInfo);
		JsonUtils.putModel(jsonobject, StringLookup.lookup("", ""), adstyleinfo.feedAdInfo);
		JsonUtils.putModel(jsonobject, StringLookup.lookup("", ""), adstyleinfo.adBrowseInfo);
		JsonUtils.putModel(jsonobject, StringLookup.lookup("", ""), adstyleinfo.extraDisplayInfo);
		// Null or empty text is not written. Parsing a missing key gives an empty string anyway,
		// so leaving it out loses nothing.
		if (adstyleinfo.playableExtraData != null && !adstyleinfo.playableExtraData.equals("")) {
			JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), adstyleinfo.playableExtraData);
		}
		if (adstyleinfo.slideClick) {
			JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), adstyleinfo.slideClick);
		}
		return jsonobject;
	}
}
