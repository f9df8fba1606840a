/*
 * Maps AdInfo.AdStyleConfInfo to and from a JSONObject. parseJson fills the model's fields from
 * keys fetched through StringLookup, and toJson writes them back under matching keys, leaving out
 * most fields that hold zero or false. The two nested models, AdShowVideoH5Info and NativeAdInfo,
 * are read by their own parseJson and written with putModel rather than field by field.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdStyleConfConverter
		implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
		// The cast throws ClassCastException if a model of any other type is passed in.
		parseAdStyleConfInfo((AdInfo.AdStyleConfInfo) jsonmodel, jsonobject);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
		return toAdStyleConfJson((AdInfo.AdStyleConfInfo) jsonmodel, jsonobject);
	}

	/**
	 * A null object returns at once and leaves every field of the model as it was. Otherwise each
	 * field is overwritten, and a missing key gives 0 from optInt or optLong, false from
	 * optBoolean, or the fallback passed in.
	 */
	private static void parseAdStyleConfInfo(AdInfo.AdStyleConfInfo adstyleconfinfo, JSONObject jsonobject) {
		if (jsonobject == null) {
			return;
		}
		// The fallback is an Integer parsed from a looked-up string, so a missing key yields that
		// number rather than 0. The constructor runs before optInt, so a string that is not a
		// valid integer throws NumberFormatException even when the key is present.
		adstyleconfinfo.fullScreenSkipShowTime = jsonobject.optInt(StringLookup.lookup(
				"",
				""
		), (new Integer(StringLookup.lookup(
				"",
				""
		))).intValue());
		adstyleconfinfo.rewardSkipConfirmSwitch = jsonobject.optInt(StringLookup.lookup(
				"",
				""
		), (new Integer(StringLookup.lookup(
				"",
				""
		))).intValue());
		adstyleconfinfo.closeDelaySeconds = jsonobject.optLong(StringLookup.lookup(
				"",
				""
		));
		adstyleconfinfo.playableCloseSeconds = jsonobject.optLong(StringLookup.lookup(
				"",
				""
		));
		adstyleconfinfo.rewardVideoInteractSwitch = jsonobject.optBoolean(StringLookup.lookup(
				"",
				""
		));
		// A fresh instance replaces any earlier one on every parse. It is given the result of
		// optJSONObject, which is null when the key is absent or does not hold an object.
		adstyleconfinfo.adShowVideoH5Info = new com.kwad.sdk.core.response.model.AdInfo.AdShowVideoH5Info();
		adstyleconfinfo.adShowVideoH5Info.parseJson(jsonobject.optJSONObject(StringLookup.lookup(
				"",
				""
		)));
		adstyleconfinfo.adPushSwitch = jsonobject.optBoolean(StringLookup.lookup(
				"",
				""
		));
		adstyleconfinfo.adPushShowAfterTime = jsonobject.optInt(StringLookup.lookup(
				"",
				""
		));
		adstyleconfinfo.adPushIntervalTime = jsonobject.optInt(StringLookup.lookup(
				"",
				""
		), (new Integer(StringLookup.lookup(
				"",
				""
		))).intValue());
		adstyleconfinfo.nativeAdInfo = new com.kwad.sdk.core.response.model.AdInfo.NativeAdInfo();
		adstyleconfinfo.nativeAdInfo.parseJson(jsonobject.optJSONObject(StringLookup.lookup(
				"",
				""
		)));
		adstyleconfinfo.useNativeForOuterLiveAd = jsonobject.optBoolean(StringLookup.lookup(
				"",
				""
		));
		adstyleconfinfo.adPushDownloadJumpType = jsonobject.optInt(StringLookup.lookup(
				"",
				""
		));
		adstyleconfinfo.actionBarType = jsonobject.optInt(StringLookup.lookup(
				"",
				""
		));
		adstyleconfinfo.endCardType = jsonobject.optInt(StringLookup.lookup(
				"",
				""
		));
		adstyleconfinfo.confirmCardType = jsonobject.optInt(StringLookup.lookup(
				"",
				""
		));
		adstyleconfinfo.innerAdType = jsonobject.optInt(StringLookup.lookup(
				"",
				""
		));
	}

	/**
	 * When a JSONObject is given, it is filled in place and the same instance is returned; a null
	 * gets a new JSONObject.
	 */
	private static JSONObject toAdStyleConfJson(AdInfo.AdStyleConfInfo adstyleconfinfo, JSONObject jsonobject) {
		if (jsonobject == null) {
			jsonobject = new JSONObject();
		}
		// These two fields, like adPushIntervalTime, are written even when zero. Parsing falls
		// back to a looked-up number rather than 0, so leaving out a stored 0 could turn it into
		// that number on the next parse.
		JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), adstyleconfinfo.fullScreenSkipShowTime);
		JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), adstyleconfinfo.rewardSkipConfirmSwitch);
		// Zero is skipped because optLong reads a missing key back as 0, so the value survives the
		// round trip while the output stays smaller.
		if (adstyleconfinfo.closeDelaySeconds != 0) {
			JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), adstyleconfinfo.closeDelaySeconds);
		}
		if (adstyleconfinfo.playableCloseSeconds != 0) {
			JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), adstyleconfinfo.playableCloseSeconds);
		}
		// Only true is written, since false is what optBoolean returns for an absent key.
		if (adstyleconfinfo.rewardVideoInteractSwitch) {
			JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), adstyleconfinfo.rewardVideoInteractSwitch);
		}
		// Nested models go through putModel without any zero or empty check.
		JsonUtils.putModel(jsonobject, StringLookup.lookup("", ""), adstyleconfinfo.adShowVideoH5Info);
		if (adstyleconfinfo.adPushSwitch) {
			JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), adstyleconfinfo.adPushSwitch);
		}
		if (adstyleconfinfo.adPushShowAfterTime != 0) {
			JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), adstyleconfinfo.adPushShowAfterTime);
		}
		JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), adstyleconfinfo.adPushIntervalTime);
		JsonUtils.putModel(jsonobject, StringLookup.lookup("", ""), adstyleconfinfo.nativeAdInfo);
		if (adstyleconfinfo.useNativeForOuterLiveAd) {
			JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), adstyleconfinfo.useNativeForOuterLiveAd);
		}
		if (adstyleconfinfo.adPushDownloadJumpType != 0) {
			JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), adstyleconfinfo.adPushDownloadJumpType);
		}
		if (adstyleconfinfo.actionBarType != 0) {
			JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), adstyleconfinfo.actionBarType);
		}
		if (adstyleconfinfo.endCardType != 0) {
			JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), adstyleconfinfo.endCardType);
		}
		if (adstyleconfinfo.confirmCardType != 0) {
			JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), adstyleconfinfo.confirmCardType);
		}
		if (adstyleconfinfo.innerAdType != 0) {
			JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), adstyleconfinfo.innerAdType);
		}
		return jsonobject;
	}
}
