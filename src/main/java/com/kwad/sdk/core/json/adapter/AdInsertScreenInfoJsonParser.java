/*
 * Moves the insert-screen settings of an ad between JSON and AdInfo.AdInsertScreenInfo, with one
 * method for reading and one for writing, reached through the JsonParser2 entry points. Most
 * fields default to 0, false or empty when read and are left out when written at that default. The
 * daily show count and the interval use fallbacks taken from StringLookup instead, so the writer
 * always emits them.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdInsertScreenInfoJsonParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel model, JSONObject json) {
		parseInsertScreenInfo((AdInfo.AdInsertScreenInfo)model, json);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject json) {
		return writeInsertScreenInfo((AdInfo.AdInsertScreenInfo)model, json);
	}

	/**
	 * A null source returns at once and leaves every field unchanged.
	 */
	private static void parseInsertScreenInfo(AdInfo.AdInsertScreenInfo adInsertScreenInfo, JSONObject jsonObject) {
		if(jsonObject == null) {
		} else {
			adInsertScreenInfo.cycleAggregateSwitch = jsonObject.optBoolean(StringLookup.lookup("", ""));
			// The fallback used when the key is absent is a looked-up string parsed with new
			// Integer, so it may be non-zero, unlike the plain optInt reads.
			adInsertScreenInfo.cycleAggregateDailyShowCount = jsonObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
			adInsertScreenInfo.cycleAggregateStyle = jsonObject.optInt(StringLookup.lookup("", ""));
			// The interval uses the same looked-up fallback pattern as the daily show count.
			adInsertScreenInfo.cycleAggregateInterval = jsonObject.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
			adInsertScreenInfo.autoCloseTime = jsonObject.optInt(StringLookup.lookup("", ""));
			adInsertScreenInfo.retainWindowStyle = jsonObject.optInt(StringLookup.lookup("", ""));
			adInsertScreenInfo.retainWindowText = jsonObject.optString(StringLookup.lookup("", ""));
			// A JSON null value is turned into an empty string here, matching the writer, which
			// skips empty text.
			if(JSONObject.NULL.toString().equals(adInsertScreenInfo.retainWindowText)) {
				adInsertScreenInfo.retainWindowText = "";
			}

			adInsertScreenInfo.retainWindowBasedAdShowCount = jsonObject.optInt(StringLookup.lookup("", ""));
			adInsertScreenInfo.retainWindowDailyShowCount = jsonObject.optInt(StringLookup.lookup("", ""));
		}
	}

	/**
	 * Fills the caller's object, or a new JSONObject if it is null, and returns the object it
	 * filled.
	 */
	private static JSONObject writeInsertScreenInfo(AdInfo.AdInsertScreenInfo adInsertScreenInfo, JSONObject jsonObject) {
		JSONObject result = jsonObject;
		if(jsonObject == null) {
			result = new JSONObject();
		}

		// Only true is written, because a missing key is read back as false by optBoolean.
		if(adInsertScreenInfo.cycleAggregateSwitch) {
			JsonUtils.putValue(result, StringLookup.lookup("", ""), adInsertScreenInfo.cycleAggregateSwitch);
		}

		// Written every time because its read fallback is not 0: if 0 were skipped, a stored 0
		// would read back as the looked-up default.
		JsonUtils.putValue(result, StringLookup.lookup("", ""), adInsertScreenInfo.cycleAggregateDailyShowCount);
		if(adInsertScreenInfo.cycleAggregateStyle != 0) {
			JsonUtils.putValue(result, StringLookup.lookup("", ""), adInsertScreenInfo.cycleAggregateStyle);
		}

		// Emitted unconditionally for the same reason as the daily show count.
		JsonUtils.putValue(result, StringLookup.lookup("", ""), adInsertScreenInfo.cycleAggregateInterval);
		if(adInsertScreenInfo.autoCloseTime != 0) {
			JsonUtils.putValue(result, StringLookup.lookup("", ""), adInsertScreenInfo.autoCloseTime);
		}

		if(adInsertScreenInfo.retainWindowStyle != 0) {
			JsonUtils.putValue(result, StringLookup.lookup("", ""), adInsertScreenInfo.retainWindowStyle);
		}

		// Null and empty text are both skipped and both read back as an empty string.
		if(adInsertScreenInfo.retainWindowText != null && !adInsertScreenInfo.retainWindowText.equals("")) {
			JsonUtils.putValue(result, StringLookup.lookup("", ""), adInsertScreenInfo.retainWindowText);
		}

		if(adInsertScreenInfo.retainWindowBasedAdShowCount != 0) {
			JsonUtils.putValue(result, StringLookup.lookup("", ""), adInsertScreenInfo.retainWindowBasedAdShowCount);
		}

		// The two retain-window counts are skipped at 0 and read back as 0 through optInt.
		if(adInsertScreenInfo.retainWindowDailyShowCount != 0) {
			JsonUtils.putValue(result, StringLookup.lookup("", ""), adInsertScreenInfo.retainWindowDailyShowCount);
		}

		return result;
	}
}
