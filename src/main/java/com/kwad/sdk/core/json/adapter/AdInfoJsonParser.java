/*
 * Copies an ad record between a JSONObject and an AdInfo model in both directions, as the two
 * halves of a JsonParser2 adapter. The reader fills each nested section by creating a fresh
 * sub-model and handing it the matching sub-object, builds the tracking list element by element,
 * and reads the plain numbers and strings with zero or empty defaults. The writer walks the same
 * fields in the same order, writing sub-models every time but leaving out scalars that hold their
 * default. A zero or empty value therefore survives a write-then-read round trip without being
 * stored. All keys come from StringLookup.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdInfoJsonParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		// The cast fails with ClassCastException if the model is not an AdInfo, and the same holds
		// in toJson.
		parseAdInfo((AdInfo)model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return writeAdInfo((AdInfo)model, json);
	}

	/**
	 * Mutates the given AdInfo in place and returns nothing, so callers read the result from the
	 * model they passed in.
	 */
	private static void parseAdInfo(AdInfo adInfo, JSONObject jsonObject) {
		// A null source leaves every field of the model exactly as it was, including any nested
		// models set earlier.
		if(jsonObject == null) {
		} else {
			// Each section gets a new sub-model even when its key is missing, because
			// optJSONObject then yields null and that null is passed on to the sub-model's own
			// parseJson.
			adInfo.adBaseInfo = new com.kwad.sdk.core.response.model.AdInfo.AdBaseInfo();
			adInfo.adBaseInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			adInfo.advertiserInfo = new com.kwad.sdk.core.response.model.AdInfo.AdvertiserInfo();
			adInfo.advertiserInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			adInfo.adConversionInfo = new com.kwad.sdk.core.response.model.AdInfo.AdConversionInfo();
			adInfo.adConversionInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			adInfo.adMaterialInfo = new com.kwad.sdk.core.response.model.AdInfo.AdMaterialInfo();
			adInfo.adMaterialInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			// The list is replaced on every parse, so entries from an earlier parse are dropped,
			// and it stays empty (not null) when the array key is absent.
			adInfo.adTrackInfoList = new ArrayList();
			JSONArray trackArray;
			if((trackArray = jsonObject.optJSONArray(StringLookup.lookup("", ""))) != null) {
				for(int i = 0; i < trackArray.length(); ++i) {
					com.kwad.sdk.core.response.model.AdInfo.AdTrackInfo trackInfo = new com.kwad.sdk.core.response.model.AdInfo.AdTrackInfo();
					// An element that is not an object gives null from optJSONObject(i) but is
					// still appended, so the list length always equals the array length.
					trackInfo.parseJson(trackArray.optJSONObject(i));
					adInfo.adTrackInfoList.add(trackInfo);
				}
			}

			adInfo.downloadSafeInfo = new com.kwad.sdk.core.response.model.AdInfo.DownloadSafeInfo();
			adInfo.downloadSafeInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			adInfo.unDownloadConf = new com.kwad.sdk.core.response.model.AdInfo.UnDownloadConf();
			adInfo.unDownloadConf.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			// optInt and optLong return 0 when the key is absent or the value cannot be read as a
			// number, which is the same value the writer leaves out.
			adInfo.status = jsonObject.optInt(StringLookup.lookup("", ""));
			adInfo.progress = jsonObject.optInt(StringLookup.lookup("", ""));
			adInfo.soFarBytes = jsonObject.optLong(StringLookup.lookup("", ""));
			adInfo.totalBytes = jsonObject.optLong(StringLookup.lookup("", ""));
			adInfo.downloadFilePath = jsonObject.optString(StringLookup.lookup("", ""));
			// A JSON null comes back from optString as the text of JSONObject.NULL, so it is
			// turned into an empty string to treat explicit null the same as a missing key.
			if(JSONObject.NULL.toString().equals(adInfo.downloadFilePath)) {
				adInfo.downloadFilePath = "";
			}

			adInfo.downloadId = jsonObject.optString(StringLookup.lookup("", ""));
			if(JSONObject.NULL.toString().equals(adInfo.downloadId)) {
				adInfo.downloadId = "";
			}

			adInfo.mStartDownloadTime = jsonObject.optLong(StringLookup.lookup("", ""));
			adInfo.adPreloadInfo = new com.kwad.sdk.core.response.model.AdInfo.AdPreloadInfo();
			adInfo.adPreloadInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			adInfo.adSplashInfo = new com.kwad.sdk.core.response.model.AdInfo.AdSplashInfo();
			adInfo.adSplashInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			adInfo.adBannerInfo = new com.kwad.sdk.core.response.model.AdInfo.AdBannerInfo();
			adInfo.adBannerInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			adInfo.adDrawInfo = new com.kwad.sdk.core.response.model.AdInfo.AdDrawInfo();
			adInfo.adDrawInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			adInfo.adStyleInfo = new AdStyleInfo();
			adInfo.adStyleInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			adInfo.adStyleInfo2 = new AdStyleInfo();
			adInfo.adStyleInfo2.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			adInfo.adAggregateInfo = new com.kwad.sdk.core.response.model.AdInfo.AdAggregateInfo();
			adInfo.adAggregateInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			adInfo.adRewardInfo = new com.kwad.sdk.core.response.model.AdInfo.AdRewardInfo();
			adInfo.adRewardInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			adInfo.serverExt = jsonObject.optString(StringLookup.lookup("", ""));
			if(JSONObject.NULL.toString().equals(adInfo.serverExt)) {
				adInfo.serverExt = "";
			}

			adInfo.adStyleConfInfo = new com.kwad.sdk.core.response.model.AdInfo.AdStyleConfInfo();
			adInfo.adStyleConfInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			adInfo.fullScreenVideoInfo = new com.kwad.sdk.core.response.model.AdInfo.FullScreenVideoInfo();
			adInfo.fullScreenVideoInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			adInfo.adFeedInfo = new com.kwad.sdk.core.response.model.AdInfo.AdFeedInfo();
			adInfo.adFeedInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			adInfo.adInsertScreenInfo = new com.kwad.sdk.core.response.model.AdInfo.AdInsertScreenInfo();
			adInfo.adInsertScreenInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			adInfo.adProductInfo = new AdProductInfo();
			adInfo.adProductInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			// Read with the same zero default as status and progress, and written only when
			// non-zero.
			adInfo.ocpcActionType = jsonObject.optInt(StringLookup.lookup("", ""));
			adInfo.adMatrixInfo = new AdMatrixInfo();
			adInfo.adMatrixInfo.parseJson(jsonObject.optJSONObject(StringLookup.lookup("", "")));
			adInfo.trace = jsonObject.optString(StringLookup.lookup("", ""));
			if(JSONObject.NULL.toString().equals(adInfo.trace)) {
				adInfo.trace = "";
			}

		}
	}

	/**
	 * Writes into the caller's object when one is given, so existing keys there are kept unless a
	 * field below overwrites them.
	 */
	private static JSONObject writeAdInfo(AdInfo adInfo, JSONObject jsonObject) {
		JSONObject result = jsonObject;
		// Only a null target gets a fresh JSONObject, and the one returned is the same one that
		// was filled.
		if(jsonObject == null) {
			result = new JSONObject();
		}

		// Sub-models are passed to putModel with no null or empty check, unlike the scalar fields
		// further down.
		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.adBaseInfo);
		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.advertiserInfo);
		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.adConversionInfo);
		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.adMaterialInfo);
		// The tracking list goes through putValue rather than putModel, as a single value under
		// one key.
		JsonUtils.putValue(result, StringLookup.lookup("", ""), adInfo.adTrackInfoList);
		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.downloadSafeInfo);
		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.unDownloadConf);
		// Zero is skipped because the reader defaults to 0, for example status 0 is not written
		// and reads back as 0.
		if(adInfo.status != 0) {
			JsonUtils.putValue(result, StringLookup.lookup("", ""), adInfo.status);
		}

		if(adInfo.progress != 0) {
			JsonUtils.putValue(result, StringLookup.lookup("", ""), adInfo.progress);
		}

		// The long counters follow the same rule, so a download with soFarBytes 0 and totalBytes
		// 5000 writes only totalBytes.
		if(adInfo.soFarBytes != 0L) {
			JsonUtils.putValue(result, StringLookup.lookup("", ""), adInfo.soFarBytes);
		}

		if(adInfo.totalBytes != 0L) {
			JsonUtils.putValue(result, StringLookup.lookup("", ""), adInfo.totalBytes);
		}

		// Null and empty strings are both left out, and the reader maps a missing key back to an
		// empty string, not to null.
		if(adInfo.downloadFilePath != null && !adInfo.downloadFilePath.equals("")) {
			JsonUtils.putValue(result, StringLookup.lookup("", ""), adInfo.downloadFilePath);
		}

		if(adInfo.downloadId != null && !adInfo.downloadId.equals("")) {
			JsonUtils.putValue(result, StringLookup.lookup("", ""), adInfo.downloadId);
		}

		if(adInfo.mStartDownloadTime != 0L) {
			JsonUtils.putValue(result, StringLookup.lookup("", ""), adInfo.mStartDownloadTime);
		}

		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.adPreloadInfo);
		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.adSplashInfo);
		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.adBannerInfo);
		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.adDrawInfo);
		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.adStyleInfo);
		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.adStyleInfo2);
		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.adAggregateInfo);
		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.adRewardInfo);
		if(adInfo.serverExt != null && !adInfo.serverExt.equals("")) {
			JsonUtils.putValue(result, StringLookup.lookup("", ""), adInfo.serverExt);
		}

		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.adStyleConfInfo);
		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.fullScreenVideoInfo);
		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.adFeedInfo);
		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.adInsertScreenInfo);
		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.adProductInfo);
		if(adInfo.ocpcActionType != 0) {
			JsonUtils.putValue(result, StringLookup.lookup("", ""), adInfo.ocpcActionType);
		}

		JsonUtils.putModel(result, StringLookup.lookup("", ""), adInfo.adMatrixInfo);
		if(adInfo.trace != null && !adInfo.trace.equals("")) {
			JsonUtils.putValue(result, StringLookup.lookup("", ""), adInfo.trace);
		}

		// The returned object may be the caller's own instance and not a copy.
		return result;
	}
}
