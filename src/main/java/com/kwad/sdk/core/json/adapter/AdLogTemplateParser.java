/*
 * Maps an AdLogRecord.Detail, made of two strings and eight ints, onto a JSONObject and back, with
 * keys from StringLookup.analyze. parseJson and toJson cast the model and hand it to readFields
 * and writeFields. Both directions treat an empty string or a zero int as absent. loadType alone
 * differs: it has its own parse default on read and is always written.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.adlog.AdLogRecord;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdLogTemplateParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonobject) {
        readFields((AdLogRecord.Detail) model, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonobject) {
        return writeFields((AdLogRecord.Detail) model, jsonobject);
    }

    private static void readFields(AdLogRecord.Detail detail, JSONObject jSONObject) {
        if (jSONObject != null) {
            detail.templateId = jSONObject.optString(StringLookup.analyze("", ""));
            // optString returns the text "null" for a JSON null value, so that text becomes "" and
            // a null value matches a missing key.
            if (JSONObject.NULL.toString().equals(detail.templateId)) {
                detail.templateId = "";
            }
            detail.templateVersion = jSONObject.optString(StringLookup.analyze("", ""));
            if (JSONObject.NULL.toString().equals(detail.templateVersion)) {
                detail.templateVersion = "";
            }
            // The fallback is parsed from a looked-up string with new Integer on every call; a
            // string that is not a whole number would throw NumberFormatException before the later
            // fields are read.
            detail.loadType = jSONObject.optInt(StringLookup.analyze("", ""), new Integer(StringLookup.analyze("", "")).intValue());
            detail.renderType = jSONObject.optInt(StringLookup.analyze("", ""));
            detail.errorCode = jSONObject.optInt(StringLookup.analyze("", ""));
            detail.retryCount = jSONObject.optInt(StringLookup.analyze("", ""));
            detail.sceneType = jSONObject.optInt(StringLookup.analyze("", ""));
            detail.pageType = jSONObject.optInt(StringLookup.analyze("", ""));
            detail.position = jSONObject.optInt(StringLookup.analyze("", ""));
            detail.status = jSONObject.optInt(StringLookup.analyze("", ""));
        }
    }

    private static JSONObject writeFields(AdLogRecord.Detail detail, JSONObject jSONObject) {
        // Without a target a new JSONObject is built; with one, fields are added to it and the
        // same instance is returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty ids are left out, matching how readFields turns a missing key into "".
        if (!(detail.templateId == null || detail.templateId.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), detail.templateId);
        }
        if (!(detail.templateVersion == null || detail.templateVersion.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), detail.templateVersion);
        }
        // loadType is written even when zero, because a skipped key would read back as its parsed
        // fallback instead of 0.
        JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), detail.loadType);
        // The remaining ints are emitted only when non-zero; a skipped key in a passed-in object
        // keeps the value it already held.
        if (detail.renderType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), detail.renderType);
        }
        if (detail.errorCode != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), detail.errorCode);
        }
        if (detail.retryCount != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), detail.retryCount);
        }
        if (detail.sceneType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), detail.sceneType);
        }
        if (detail.pageType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), detail.pageType);
        }
        if (detail.position != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), detail.position);
        }
        if (detail.status != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), detail.status);
        }
        return jSONObject;
    }
}
