package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdRequestParser
        implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel paramJsonModel, JSONObject paramJSONObject) {
        readFields((com.kwad.sdk.core.request.model.AdRequestInfo2) paramJsonModel, paramJSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject) {
        return writeFields((com.kwad.sdk.core.request.model.AdRequestInfo2) paramJsonModel, paramJSONObject);
    }

    private static void readFields(com.kwad.sdk.core.request.model.AdRequestInfo2 paramAdRequestInfo, JSONObject paramJSONObject) {
        if (paramJSONObject == null) {
            return;
        }
        paramAdRequestInfo.adStyle = paramJSONObject.optInt(StringLookup.decrypt("", ""));
        paramAdRequestInfo.taskType = paramJSONObject.optInt(StringLookup.decrypt("", ""));
        paramAdRequestInfo.count = paramJSONObject.optInt(StringLookup.decrypt("", ""));
        paramAdRequestInfo.timestamp = paramJSONObject.optLong(StringLookup.decrypt("", ""));
    }

    private static JSONObject writeFields(com.kwad.sdk.core.request.model.AdRequestInfo2 paramAdRequestInfo, JSONObject paramJSONObject) {
        JSONObject jSONObject = paramJSONObject;
        if (paramJSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (paramAdRequestInfo.adStyle != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramAdRequestInfo.adStyle);
        }
        if (paramAdRequestInfo.taskType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramAdRequestInfo.taskType);
        }
        if (paramAdRequestInfo.count != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramAdRequestInfo.count);
        }
        if (paramAdRequestInfo.timestamp != 0L) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramAdRequestInfo.timestamp);
        }
        return jSONObject;
    }
}
