/*
 * Converts a ReportRecord to and from an org.json JSONObject field by field, taking every key from
 * StringLookup.lookup. The two interface methods only cast the model and hand it to a static
 * reader and a static writer. The class has no fields, so those methods share no state and need no
 * setup or call order. The writer leaves out zero numbers, a false boolean, and null or empty
 * strings. The reader turns a missing key back into zero, false or the empty string, so such
 * values survive a write followed by a read. Six int fields are instead always written, and each
 * is read with its own looked-up fallback.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.ReportRecord;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Reads a {@link ReportRecord} from JSON and writes it back; zero and empty values are left out when writing.
 */
public final class ReportJsonSerializer implements JsonParser2 {

	/**
	 * Fills the given model from json. The cast throws ClassCastException if the model is not a
	 * ReportRecord.
	 */
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseReportFields((ReportRecord) jsonModel, json);
    }

    /**
     * Returns the object the writer filled: json itself when it is non-null, otherwise a newly
     * created JSONObject.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildReportJson((ReportRecord) jsonModel, json);
    }

	/**
	 * Overwrites every mapped field of report from jobj. The opt lookups never throw for a missing
	 * or mistyped key: optLong and optInt give 0, optBoolean gives false, optString gives the
	 * empty string, and optJSONObject and optJSONArray give null. Each field is assigned whether
	 * or not its key exists, so values already in report are replaced rather than merged.
	 */
	private static void parseReportFields(ReportRecord report, JSONObject jobj) {
		// A null source returns at once and leaves every field of report as it was, including the
		// nested models.
		if(jobj == null) return;
		report.timestamp = jobj.optLong(StringLookup.lookup("", ""));
		report.sessionId = jobj.optString(StringLookup.lookup("", ""));
		// optString renders a JSON null as the text of JSONObject.NULL, so that text is reset to
		// the empty string. A real string value spelled the same way is blanked too. The same
		// check follows each string field below.
		if(JSONObject.NULL.toString().equals(report.sessionId))
		{
   			report.sessionId = "";
		}
		// Integer-like fields use optLong, which also converts numeric strings and truncates
		// fractional numbers toward zero.
		report.sequenceNumber = jobj.optLong(StringLookup.lookup("", ""));
		report.listSequence = jobj.optLong(StringLookup.lookup("", ""));
		report.actionType = jobj.optLong(StringLookup.lookup("", ""));
		report.actionPayload = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.actionPayload))
		{
   			report.actionPayload = "";
		}
		report.llsid = jobj.optLong(StringLookup.lookup("", ""));
		// Nested objects are stored as the JSONObject instances held by jobj, not copies. An
		// absent key or a non-object value gives null.
		report.extraParams = jobj.optJSONObject(StringLookup.lookup("", ""));
		report.contextParams = jobj.optJSONObject(StringLookup.lookup("", ""));
		report.posId = jobj.optLong(StringLookup.lookup("", ""));
		report.contentType = jobj.optInt(StringLookup.lookup("", ""));
		report.realShowType = jobj.optInt(StringLookup.lookup("", ""));
		report.photoId = jobj.optLong(StringLookup.lookup("", ""));
		report.position = jobj.optLong(StringLookup.lookup("", ""));
		report.playedDuration = jobj.optLong(StringLookup.lookup("", ""));
		report.videoDuration = jobj.optLong(StringLookup.lookup("", ""));
		report.startDuration = jobj.optLong(StringLookup.lookup("", ""));
		report.stayDuration = jobj.optLong(StringLookup.lookup("", ""));
		report.blockDuration = jobj.optLong(StringLookup.lookup("", ""));
		report.blockTimes = jobj.optLong(StringLookup.lookup("", ""));
		report.intervalDuration = jobj.optLong(StringLookup.lookup("", ""));
		report.totalDuration = jobj.optLong(StringLookup.lookup("", ""));
		report.loadDuration = jobj.optLong(StringLookup.lookup("", ""));
		// Unlike the plain optInt reads, this fallback is a looked-up string parsed by the Integer
		// constructor, which throws NumberFormatException if the text is not a decimal int. The
		// fallback only applies when the key is missing or not convertible.
		report.contentSourceType = jobj.optInt(StringLookup.lookup("", ""),new Integer(StringLookup.lookup("", "")));
		report.entryType = jobj.optInt(StringLookup.lookup("", ""));
		report.entryPageSource = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.entryPageSource))
		{
   			report.entryPageSource = "";
		}
		// A new URLPackage is created even when the key is absent, so urlPackage is replaced on
		// every parse. What its parseJson does with a null object depends on URLPackage.
		report.urlPackage = new URLPackage();
		report.urlPackage.parseJson(jobj.optJSONObject(StringLookup.lookup("", "")));
		report.referUrlPackage = new URLPackage();
		report.referUrlPackage.parseJson(jobj.optJSONObject(StringLookup.lookup("", "")));
		report.launchTime = jobj.optLong(StringLookup.lookup("", ""));
		report.pageTag = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.pageTag))
		{
   			report.pageTag = "";
		}
		// Arrays are kept as the JSONArray instances from jobj, or null when the key is absent or
		// holds another type.
		report.adIdList = jobj.optJSONArray(StringLookup.lookup("", ""));
		report.creativeIdList = jobj.optJSONArray(StringLookup.lookup("", ""));
		// pageInfo is rebuilt as a fresh ReportPageInfo in the same way as the two URL packages,
		// even when its key is missing.
		report.pageInfo = new ReportRecord.ReportPageInfo();
		report.pageInfo.parseJson(jobj.optJSONObject(StringLookup.lookup("", "")));
		report.refreshType = jobj.optInt(StringLookup.lookup("", ""));
		report.loadType = jobj.optInt(StringLookup.lookup("", ""));
		// loadStatus and requestStatus also take a looked-up, parsed fallback, because the writer
		// always emits them and zero is a meaningful stored value.
		report.loadStatus = jobj.optInt(StringLookup.lookup("", ""),new Integer(StringLookup.lookup("", "")));
		report.adNum = jobj.optInt(StringLookup.lookup("", ""));
		report.requestStatus = jobj.optInt(StringLookup.lookup("", ""),new Integer(StringLookup.lookup("", "")));
		report.requestUrl = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.requestUrl))
		{
   			report.requestUrl = "";
		}
		report.errorMsg = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.errorMsg))
		{
   			report.errorMsg = "";
		}
		// errorCode uses its own looked-up fallback, so a report lacking the key gets that
		// fallback rather than 0.
		report.errorCode = jobj.optInt(StringLookup.lookup("", ""),new Integer(StringLookup.lookup("", "")));
		report.creativeId = jobj.optLong(StringLookup.lookup("", ""));
		report.downloadUrl = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.downloadUrl))
		{
   			report.downloadUrl = "";
		}
		report.downloadExtra = jobj.optJSONObject(StringLookup.lookup("", ""));
		report.downloadSteps = jobj.optJSONArray(StringLookup.lookup("", ""));
		report.downloadDuration = jobj.optLong(StringLookup.lookup("", ""));
		// pageType is one of the six fields read with an explicit fallback and always written by
		// buildReportJson.
		report.pageType = jobj.optInt(StringLookup.lookup("", ""),new Integer(StringLookup.lookup("", "")));
		report.downloadStatus = jobj.optInt(StringLookup.lookup("", ""));
		report.downloadSource = jobj.optInt(StringLookup.lookup("", ""));
		report.installStatus = jobj.optInt(StringLookup.lookup("", ""));
		report.failedItems = jobj.optJSONArray(StringLookup.lookup("", ""));
		// cached is false when the key is missing. optBoolean also accepts the strings true and
		// false, ignoring case.
		report.cached = jobj.optBoolean(StringLookup.lookup("", ""));
		report.packageName = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.packageName))
		{
   			report.packageName = "";
		}
		// resultCode is the last of the six fields with a parsed fallback.
		report.resultCode = jobj.optInt(StringLookup.lookup("", ""),new Integer(StringLookup.lookup("", "")));
		report.clickTime = jobj.optLong(StringLookup.lookup("", ""));
		report.clickEndTime = jobj.optLong(StringLookup.lookup("", ""));
		report.clickType = jobj.optInt(StringLookup.lookup("", ""));
		report.clickSource = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.clickSource))
		{
   			report.clickSource = "";
		}
		// The request and response times are read independently; no ordering between start and end
		// is checked.
		report.requestStartTime = jobj.optLong(StringLookup.lookup("", ""));
		report.requestEndTime = jobj.optLong(StringLookup.lookup("", ""));
		report.responseStartTime = jobj.optLong(StringLookup.lookup("", ""));
		report.responseEndTime = jobj.optLong(StringLookup.lookup("", ""));
		report.requestId = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.requestId))
		{
   			report.requestId = "";
		}
		report.resourceUrl = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.resourceUrl))
		{
   			report.resourceUrl = "";
		}
		// Resource times, type and size are plain reads that default to 0 when missing.
		report.resourceStartTime = jobj.optLong(StringLookup.lookup("", ""));
		report.resourceEndTime = jobj.optLong(StringLookup.lookup("", ""));
		report.resourceType = jobj.optInt(StringLookup.lookup("", ""));
		report.templateList = jobj.optJSONArray(StringLookup.lookup("", ""));
		report.resourceSize = jobj.optLong(StringLookup.lookup("", ""));
		report.eventList = jobj.optJSONArray(StringLookup.lookup("", ""));
		report.appId = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.appId))
		{
   			report.appId = "";
		}
		report.appName = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.appName))
		{
   			report.appName = "";
		}
		report.appVersion = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.appVersion))
		{
   			report.appVersion = "";
		}
		report.appPackage = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.appPackage))
		{
   			report.appPackage = "";
		}
		report.appChannel = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.appChannel))
		{
   			report.appChannel = "";
		}
		// appType follows the same rule as the other int fields: 0 when missing or not
		// convertible.
		report.appType = jobj.optInt(StringLookup.lookup("", ""));
		report.bundleId = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.bundleId))
		{
   			report.bundleId = "";
		}
		report.bundleVersion = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.bundleVersion))
		{
   			report.bundleVersion = "";
		}
		report.trace = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.trace))
		{
   			report.trace = "";
		}
		// networkType and operatorType default to 0, the same value the writer treats as absent.
		report.networkType = jobj.optInt(StringLookup.lookup("", ""));
		report.operatorType = jobj.optInt(StringLookup.lookup("", ""));
		report.sdkVersion = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.sdkVersion))
		{
   			report.sdkVersion = "";
		}
		report.sdkApiVersion = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.sdkApiVersion))
		{
   			report.sdkApiVersion = "";
		}
		report.pluginVersion = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.pluginVersion))
		{
   			report.pluginVersion = "";
		}
		report.sdkType = jobj.optInt(StringLookup.lookup("", ""));
		// initDuration is read as stored and is not computed from initStartTime and initEndTime.
		report.initStartTime = jobj.optLong(StringLookup.lookup("", ""));
		report.initEndTime = jobj.optLong(StringLookup.lookup("", ""));
		report.initDuration = jobj.optLong(StringLookup.lookup("", ""));
		// customKey and customValue are read separately, and either one may be present without the
		// other.
		report.customKey = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.customKey))
		{
   			report.customKey = "";
		}
		report.customValue = jobj.optString(StringLookup.lookup("", ""));
		if(JSONObject.NULL.toString().equals(report.customValue))
		{
   			report.customValue = "";
		}
	}

	/**
	 * Writes report into jsonObject and returns it. Numbers are written only when non-zero, and
	 * strings only when non-null and non-empty. For example, a timestamp of 0 produces no key, and
	 * reading that JSON back with optLong gives 0 again. A timestamp of -5 is non-zero, so it is
	 * written and read back unchanged.
	 */
	private static JSONObject buildReportJson(ReportRecord report, JSONObject jsonObject) {
		// Creating the object here lets toJson be called with null and still return a filled
		// object.
		if(jsonObject == null) jsonObject = new JSONObject();
		if(report.timestamp != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.timestamp);
		}
		// A null or empty sessionId writes nothing, and the reader turns the missing key into the
		// empty string. So a null field reads back as empty, not null.
		if (report.sessionId != null && !report.sessionId.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.sessionId);
		}
		if(report.sequenceNumber != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.sequenceNumber);
		}
		if(report.listSequence != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.listSequence);
		}
		if(report.actionType != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.actionType);
		}
		if (report.actionPayload != null && !report.actionPayload.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.actionPayload);
		}
		if(report.llsid != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.llsid);
		}
		// The nested JSON values are handed to JsonUtils.putValue without a null check. Whether a
		// null is skipped or stored depends on that helper.
		JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.extraParams);
		JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.contextParams);
		if(report.posId != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.posId);
		}
		if(report.contentType != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.contentType);
		}
		if(report.realShowType != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.realShowType);
		}
		if(report.photoId != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.photoId);
		}
		if(report.position != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.position);
		}
		if(report.playedDuration != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.playedDuration);
		}
		if(report.videoDuration != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.videoDuration);
		}
		if(report.startDuration != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.startDuration);
		}
		if(report.stayDuration != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.stayDuration);
		}
		if(report.blockDuration != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.blockDuration);
		}
		if(report.blockTimes != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.blockTimes);
		}
		if(report.intervalDuration != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.intervalDuration);
		}
		if(report.totalDuration != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.totalDuration);
		}
		if(report.loadDuration != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.loadDuration);
		}
		// contentSourceType is written even when it is zero. The reader's fallback only applies to
		// an absent key, so a written 0 reads back as 0 rather than as the fallback.
		JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.contentSourceType);
		if(report.entryType != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.entryType);
		}
		if (report.entryPageSource != null && !report.entryPageSource.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.entryPageSource);
		}
		// The two URL packages go through putJsonModel instead of putValue. The reader rebuilds
		// them as new URLPackage instances.
		JsonUtils.putJsonModel(jsonObject, StringLookup.lookup("", ""), report.urlPackage);
		JsonUtils.putJsonModel(jsonObject, StringLookup.lookup("", ""), report.referUrlPackage);
		if(report.launchTime != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.launchTime);
		}
		if (report.pageTag != null && !report.pageTag.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.pageTag);
		}
		// Both id lists are passed on as they are, and the reader later gets back these same
		// arrays through optJSONArray.
		JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.adIdList);
		JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.creativeIdList);
		// pageInfo is written through putJsonModel in the same way as the URL packages.
		JsonUtils.putJsonModel(jsonObject, StringLookup.lookup("", ""), report.pageInfo);
		if(report.refreshType != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.refreshType);
		}
		if(report.loadType != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.loadType);
		}
		// loadStatus is always written, so the reader's fallback never replaces a value that was
		// set here.
		JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.loadStatus);
		if(report.adNum != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.adNum);
		}
		// requestStatus is always written, matching its fallback read in the parser.
		JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.requestStatus);
		if (report.requestUrl != null && !report.requestUrl.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.requestUrl);
		}
		if (report.errorMsg != null && !report.errorMsg.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.errorMsg);
		}
		// errorCode is always written, so an error code of 0 is kept rather than dropped like the
		// neighbouring numbers.
		JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.errorCode);
		if(report.creativeId != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.creativeId);
		}
		if (report.downloadUrl != null && !report.downloadUrl.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.downloadUrl);
		}
		// downloadExtra and downloadSteps go out without checks, as they are objects and arrays
		// rather than numbers or strings.
		JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.downloadExtra);
		JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.downloadSteps);
		if(report.downloadDuration != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.downloadDuration);
		}
		// pageType is written unconditionally, like the other fields that have a parsed fallback.
		JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.pageType);
		if(report.downloadStatus != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.downloadStatus);
		}
		if(report.downloadSource != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.downloadSource);
		}
		if(report.installStatus != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.installStatus);
		}
		JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.failedItems);
		// Only true is written. false is left out and reads back as false through optBoolean.
		if(report.cached)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.cached);
		}
		if (report.packageName != null && !report.packageName.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.packageName);
		}
		// resultCode is always written, so the parser's fallback applies only to JSON that did not
		// come from this writer.
		JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.resultCode);
		if(report.clickTime != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.clickTime);
		}
		if(report.clickEndTime != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.clickEndTime);
		}
		if(report.clickType != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.clickType);
		}
		if (report.clickSource != null && !report.clickSource.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.clickSource);
		}
		// Each time value is checked on its own, so a start time can appear without its end time.
		// Nothing here derives a duration from them.
		if(report.requestStartTime != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.requestStartTime);
		}
		if(report.requestEndTime != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.requestEndTime);
		}
		if(report.responseStartTime != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.responseStartTime);
		}
		if(report.responseEndTime != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.responseEndTime);
		}
		// requestId and resourceUrl follow the string rule: they are written only when non-null
		// and non-empty.
		if (report.requestId != null && !report.requestId.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.requestId);
		}
		if (report.resourceUrl != null && !report.resourceUrl.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.resourceUrl);
		}
		if(report.resourceStartTime != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.resourceStartTime);
		}
		if(report.resourceEndTime != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.resourceEndTime);
		}
		if(report.resourceType != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.resourceType);
		}
		// templateList and eventList are arrays written without a check, unlike the resourceSize
		// number between them, which is skipped at 0.
		JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.templateList);
		if(report.resourceSize != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.resourceSize);
		}
		JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.eventList);
		// The app identity strings are each checked on their own, so any subset of them may appear
		// in the output.
		if (report.appId != null && !report.appId.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.appId);
		}
		if (report.appName != null && !report.appName.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.appName);
		}
		if (report.appVersion != null && !report.appVersion.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.appVersion);
		}
		if (report.appPackage != null && !report.appPackage.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.appPackage);
		}
		if (report.appChannel != null && !report.appChannel.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.appChannel);
		}
		if(report.appType != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.appType);
		}
		if (report.bundleId != null && !report.bundleId.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.bundleId);
		}
		if (report.bundleVersion != null && !report.bundleVersion.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.bundleVersion);
		}
		if (report.trace != null && !report.trace.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.trace);
		}
		// networkType and operatorType at 0 are omitted, and the reader restores them to 0 when
		// the key is missing.
		if(report.networkType != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.networkType);
		}
		if(report.operatorType != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.operatorType);
		}
		// The three version strings are written only when non-empty, so an empty version and a
		// missing one look the same after a round trip.
		if (report.sdkVersion != null && !report.sdkVersion.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.sdkVersion);
		}
		if (report.sdkApiVersion != null && !report.sdkApiVersion.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.sdkApiVersion);
		}
		if (report.pluginVersion != null && !report.pluginVersion.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.pluginVersion);
		}
		if(report.sdkType != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.sdkType);
		}
		if(report.initStartTime != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.initStartTime);
		}
		if(report.initEndTime != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.initEndTime);
		}
		// initDuration is written as stored and is not checked against the two init times above.
		if(report.initDuration != 0)
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.initDuration);
		}
		// customKey and customValue are written independently, so one can be present in the output
		// without the other.
		if (report.customKey != null && !report.customKey.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.customKey);
		}
		if (report.customValue != null && !report.customValue.equals(""))
		{
			JsonUtils.putValue(jsonObject, StringLookup.lookup("", ""), report.customValue);
		}
        // Returns the object it filled, which is the caller's own instance whenever a non-null one
        // was passed in.
        return jsonObject;
    }
}
