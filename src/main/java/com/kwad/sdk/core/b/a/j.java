/*
 * Converts an ad's base info record between its model object and JSON, in both directions. The two
 * public methods are the d_2 entry points. Each casts the generic b_2 model to AdInfo.AdBaseInfo
 * and passes it to a private static worker. The reader copies keys into fields, turns JSON nulls
 * in text fields into empty text, and builds fresh nested objects. The writer leaves out most
 * zero, empty or false fields and relies on the reader's matching defaults to restore them. Key
 * names come from StringLookup at each use, so the reader and writer must look up matching keys
 * field by field for a round trip to keep its values.
 */
package com.kwad.sdk.core.b.a;

import app.strings.StringLookup;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.x;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state, so one instance can serve any number of records; every call works only on the
 * model and JSON object it is given.
 */
public final class j implements d_2 {
	@Override
	public final void a(b_2 model, JSONObject jsonObject) {
		// The cast fails with a ClassCastException for any model that is not an AdInfo.AdBaseInfo,
		// so this converter must only be registered for that type.
		a((AdInfo.AdBaseInfo) model, jsonObject);
	}

	@Override
	public final JSONObject b(b_2 model, JSONObject jsonObject) {
		// Same cast rule as the reader; the returned object is the one the private writer filled,
		// either the caller's or a new one.
		return b((AdInfo.AdBaseInfo) model, jsonObject);
	}

	/**
	 * Overwrites the listed fields of the given record in place and leaves any other fields
	 * untouched. A null JSON object returns early and leaves the record unchanged. Missing numeric
	 * keys read as 0, missing boolean keys read as false, and missing text keys read as empty
	 * text, except where an explicit default is passed.
	 */
	private static void a(AdInfo.AdBaseInfo adBaseInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		adBaseInfo.creativeId = jsonObject.optLong(StringLookup.lookup("", ""));
		adBaseInfo.adSourceType = jsonObject.optInt(StringLookup.lookup("", ""));
		adBaseInfo.liveStreamId = jsonObject.optString(StringLookup.lookup("", ""));
		// a JSON null value comes back from optString as the text "null"
		if (JSONObject.NULL.toString().equals(adBaseInfo.liveStreamId)) {
			adBaseInfo.liveStreamId = "";
		}
		adBaseInfo.roiType = jsonObject.optInt(StringLookup.lookup("", ""));
		adBaseInfo.liveDisplayWatchingCount = jsonObject.optLong(StringLookup.lookup("", ""));
		adBaseInfo.universeLiveType = jsonObject.optInt(StringLookup.lookup("", ""));
		adBaseInfo.viewCount = jsonObject.optLong(StringLookup.lookup("", ""));
		adBaseInfo.sdkExtraData = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.sdkExtraData)) {
			adBaseInfo.sdkExtraData = "";
		}
		adBaseInfo.adDescription = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.adDescription)) {
			adBaseInfo.adDescription = "";
		}
		adBaseInfo.installAppLabel = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.installAppLabel)) {
			adBaseInfo.installAppLabel = "";
		}
		adBaseInfo.openAppLabel = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.openAppLabel)) {
			adBaseInfo.openAppLabel = "";
		}
		adBaseInfo.adMarkIcon = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.adMarkIcon)) {
			adBaseInfo.adMarkIcon = "";
		}
		adBaseInfo.adGrayMarkIcon = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.adGrayMarkIcon)) {
			adBaseInfo.adGrayMarkIcon = "";
		}
		adBaseInfo.adSourceDescription = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.adSourceDescription)) {
			adBaseInfo.adSourceDescription = "";
		}
		adBaseInfo.adOperationType = jsonObject.optInt(StringLookup.lookup("", ""));
		adBaseInfo.adActionDescription = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.adActionDescription)) {
			adBaseInfo.adActionDescription = "";
		}
		adBaseInfo.adActionBarColor = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.adActionBarColor)) {
			adBaseInfo.adActionBarColor = "";
		}
		adBaseInfo.adShowDuration = jsonObject.optInt(StringLookup.lookup("", ""));
		adBaseInfo.appName = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.appName)) {
			adBaseInfo.appName = "";
		}
		adBaseInfo.realAppName = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.realAppName)) {
			adBaseInfo.realAppName = "";
		}
		adBaseInfo.appIconUrl = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.appIconUrl)) {
			adBaseInfo.appIconUrl = "";
		}
		adBaseInfo.appPackageName = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.appPackageName)) {
			adBaseInfo.appPackageName = "";
		}
		adBaseInfo.appScore = jsonObject.optInt(StringLookup.lookup("", ""));
		adBaseInfo.appDownloadCountDesc = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.appDownloadCountDesc)) {
			adBaseInfo.appDownloadCountDesc = "";
		}
		adBaseInfo.appCategory = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.appCategory)) {
			adBaseInfo.appCategory = "";
		}
		adBaseInfo.appVersion = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.appVersion)) {
			adBaseInfo.appVersion = "";
		}
		adBaseInfo.corporationName = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.corporationName)) {
			adBaseInfo.corporationName = "";
		}
		adBaseInfo.packageSize = jsonObject.optLong(StringLookup.lookup("", ""));
		// A new list replaces any earlier one, so parsing twice does not append duplicates. If the
		// array is absent, the list stays empty rather than null.
		adBaseInfo.appImageUrl = new ArrayList<>();
		JSONArray arrays = jsonObject.optJSONArray(StringLookup.lookup("", ""));
		if (arrays != null) {
			for (int i = 0; i < arrays.length(); i++) {
				// Each element is cast to String, so the array must hold only strings; any other
				// element type throws a ClassCastException that this method does not catch.
				adBaseInfo.appImageUrl.add((String) arrays.opt(i));
			}
		}
		// A fresh size object is created before parsing, so the field is never null after this
		// method, even when the nested object is absent.
		adBaseInfo.appImageSize = new AdInfo.MaterialSize();
		adBaseInfo.appImageSize.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
		adBaseInfo.appDescription = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.appDescription)) {
			adBaseInfo.appDescription = "";
		}
		adBaseInfo.enableSkipAd = jsonObject.optInt(StringLookup.lookup("", ""));
		// These four cache settings take their fallback from looked-up text parsed as a number.
		// The fallback applies when the key is missing or cannot be converted. Unparsable text
		// here would throw a NumberFormatException from the Integer or Long constructor on every
		// call.
		adBaseInfo.adCacheSwitch = jsonObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")));
		adBaseInfo.adCacheSecond = jsonObject.optLong(StringLookup.lookup("", ""), new Long(StringLookup.lookup("", "")));
		adBaseInfo.adCacheStrategy = jsonObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")));
		adBaseInfo.adCacheSize = jsonObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")));
		adBaseInfo.adRolloutSize = jsonObject.optInt(StringLookup.lookup("", ""));
		adBaseInfo.skipSecond = jsonObject.optInt(StringLookup.lookup("", ""));
		adBaseInfo.ecpm = jsonObject.optInt(StringLookup.lookup("", ""));
		adBaseInfo.videoPlayedNS = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.videoPlayedNS)) {
			adBaseInfo.videoPlayedNS = "";
		}
		adBaseInfo.videoPlayedNSConfig = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.videoPlayedNSConfig)) {
			adBaseInfo.videoPlayedNSConfig = "";
		}
		adBaseInfo.productName = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.productName)) {
			adBaseInfo.productName = "";
		}
		// The params object is created first, so a failed parse below still leaves a usable
		// non-null instance.
		adBaseInfo.mABParams = new ABParams();
		try {
			// The nested params arrive as JSON text inside a string value, not as a nested object,
			// matching how the writer stores them with toString.
			JSONObject abJson = new JSONObject(jsonObject.optString(StringLookup.lookup("", "")));
			adBaseInfo.mABParams.parseJson(abJson);
		} catch (Exception ignored) {
			// missing or malformed value: keep the default params
		}

		adBaseInfo.showUrl = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.showUrl)) {
			adBaseInfo.showUrl = "";
		}
		adBaseInfo.clickUrl = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.clickUrl)) {
			adBaseInfo.clickUrl = "";
		}
		adBaseInfo.convUrl = jsonObject.optString(StringLookup.lookup("", ""));
		if (JSONObject.NULL.toString().equals(adBaseInfo.convUrl)) {
			adBaseInfo.convUrl = "";
		}
		adBaseInfo.adAttributeType = jsonObject.optInt(StringLookup.lookup("", ""));
		// As with the size object, a new instance is built and then filled, so earlier contents
		// are never merged with the new ones.
		adBaseInfo.apiExpParam = new AdInfo.H5Config();
		adBaseInfo.apiExpParam.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
		adBaseInfo.taskType = jsonObject.optInt(StringLookup.lookup("", ""));
		adBaseInfo.campaignType = jsonObject.optInt(StringLookup.lookup("", ""));
		adBaseInfo.itemType = jsonObject.optInt(StringLookup.lookup("", ""));
		adBaseInfo.industryFirstLevelId = jsonObject.optInt(StringLookup.lookup("", ""));
		// Both flags default to false when the key is missing or holds a value that cannot be read
		// as a boolean.
		adBaseInfo.extraClickReward = jsonObject.optBoolean(StringLookup.lookup("", ""));
		adBaseInfo.enableClientProofreadTime = jsonObject.optBoolean(StringLookup.lookup("", ""));
	}

	/**
	 * Adds the record's fields to the given JSON object, or to a new one when null is passed, and
	 * returns that object. Keys already present are only changed where a field is written.
	 * Omitting a zero or empty field is lossless for the reader. For example, a creativeId of 0 is
	 * not written, and a later read with optLong on the missing key gives 0 again.
	 */
	private static JSONObject b(AdInfo.AdBaseInfo adBaseInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// zero, false and empty values are left out of the output
		if (adBaseInfo.creativeId != 0L) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.creativeId);
		}
		if (adBaseInfo.adSourceType != 0) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.adSourceType);
		}
		if (adBaseInfo.liveStreamId != null && !adBaseInfo.liveStreamId.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.liveStreamId);
		}
		if (adBaseInfo.roiType != 0) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.roiType);
		}
		if (adBaseInfo.liveDisplayWatchingCount != 0L) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.liveDisplayWatchingCount);
		}
		if (adBaseInfo.universeLiveType != 0) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.universeLiveType);
		}
		if (adBaseInfo.viewCount != 0L) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.viewCount);
		}
		if (adBaseInfo.sdkExtraData != null && !adBaseInfo.sdkExtraData.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.sdkExtraData);
		}
		if (adBaseInfo.adDescription != null && !adBaseInfo.adDescription.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.adDescription);
		}
		if (adBaseInfo.installAppLabel != null && !adBaseInfo.installAppLabel.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.installAppLabel);
		}
		if (adBaseInfo.openAppLabel != null && !adBaseInfo.openAppLabel.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.openAppLabel);
		}
		if (adBaseInfo.adMarkIcon != null && !adBaseInfo.adMarkIcon.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.adMarkIcon);
		}
		if (adBaseInfo.adGrayMarkIcon != null && !adBaseInfo.adGrayMarkIcon.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.adGrayMarkIcon);
		}
		if (adBaseInfo.adSourceDescription != null && !adBaseInfo.adSourceDescription.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.adSourceDescription);
		}
		if (adBaseInfo.adOperationType != 0) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.adOperationType);
		}
		if (adBaseInfo.adActionDescription != null && !adBaseInfo.adActionDescription.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.adActionDescription);
		}
		if (adBaseInfo.adActionBarColor != null && !adBaseInfo.adActionBarColor.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.adActionBarColor);
		}
		if (adBaseInfo.adShowDuration != 0) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.adShowDuration);
		}
		if (adBaseInfo.appName != null && !adBaseInfo.appName.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.appName);
		}
		if (adBaseInfo.realAppName != null && !adBaseInfo.realAppName.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.realAppName);
		}
		if (adBaseInfo.appIconUrl != null && !adBaseInfo.appIconUrl.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.appIconUrl);
		}
		if (adBaseInfo.appPackageName != null && !adBaseInfo.appPackageName.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.appPackageName);
		}
		if (adBaseInfo.appScore != 0) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.appScore);
		}
		if (adBaseInfo.appDownloadCountDesc != null && !adBaseInfo.appDownloadCountDesc.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.appDownloadCountDesc);
		}
		if (adBaseInfo.appCategory != null && !adBaseInfo.appCategory.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.appCategory);
		}
		if (adBaseInfo.appVersion != null && !adBaseInfo.appVersion.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.appVersion);
		}
		if (adBaseInfo.corporationName != null && !adBaseInfo.corporationName.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.corporationName);
		}
		if (adBaseInfo.packageSize != 0L) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.packageSize);
		}
		// The image list is written even when empty, unlike the text and number fields around it.
		x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.appImageUrl);
		// The size object goes through a separate helper on x rather than putValue.
		x.a(jsonObject, StringLookup.lookup("", ""), adBaseInfo.appImageSize);
		if (adBaseInfo.appDescription != null && !adBaseInfo.appDescription.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.appDescription);
		}
		if (adBaseInfo.enableSkipAd != 0) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.enableSkipAd);
		}
		// The four cache settings are written even when zero. The reader supplies looked-up
		// defaults for them when the keys are missing, so omitting a 0 here would let a later read
		// replace it with that default instead of 0.
		x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.adCacheSwitch);
		x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.adCacheSecond);
		x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.adCacheStrategy);
		x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.adCacheSize);
		if (adBaseInfo.adRolloutSize != 0) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.adRolloutSize);
		}
		if (adBaseInfo.skipSecond != 0) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.skipSecond);
		}
		if (adBaseInfo.ecpm != 0) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.ecpm);
		}
		if (adBaseInfo.videoPlayedNS != null && !adBaseInfo.videoPlayedNS.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.videoPlayedNS);
		}
		if (adBaseInfo.videoPlayedNSConfig != null && !adBaseInfo.videoPlayedNSConfig.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.videoPlayedNSConfig);
		}
		if (adBaseInfo.productName != null && !adBaseInfo.productName.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.productName);
		}
		// Stored as JSON text so the reader can rebuild it with new JSONObject on the string
		// value. The params field must not be null here, or toJson throws a NullPointerException;
		// the reader leaves a non-null instance.
		x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.mABParams.toJson().toString());
		if (adBaseInfo.showUrl != null && !adBaseInfo.showUrl.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.showUrl);
		}
		if (adBaseInfo.clickUrl != null && !adBaseInfo.clickUrl.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.clickUrl);
		}
		if (adBaseInfo.convUrl != null && !adBaseInfo.convUrl.equals("")) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.convUrl);
		}
		if (adBaseInfo.adAttributeType != 0) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.adAttributeType);
		}
		// The H5 config is written through the same x helper as the image size, not guarded by an
		// emptiness check here.
		x.a(jsonObject, StringLookup.lookup("", ""), adBaseInfo.apiExpParam);
		if (adBaseInfo.taskType != 0) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.taskType);
		}
		if (adBaseInfo.campaignType != 0) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.campaignType);
		}
		if (adBaseInfo.itemType != 0) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.itemType);
		}
		if (adBaseInfo.industryFirstLevelId != 0) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.industryFirstLevelId);
		}
		// Booleans are written only when true, because a missing key reads back as false through
		// optBoolean.
		if (adBaseInfo.extraClickReward) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.extraClickReward);
		}
		if (adBaseInfo.enableClientProofreadTime) {
			x.putValue(jsonObject, StringLookup.lookup("", ""), adBaseInfo.enableClientProofreadTime);
		}
		// The same object that was passed in is returned when it was non-null, so callers can
		// chain several converters onto one JSON object.
		return jsonObject;
	}
}
