package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ThreadConfigParser
        implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel paramJsonModel, JSONObject paramJSONObject) {
        readFields((com.kwad.sdk.core.threads.ThreadConfig) paramJsonModel, paramJSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject) {
        return writeFields((com.kwad.sdk.core.threads.ThreadConfig) paramJsonModel, paramJSONObject);
    }

    private static void readFields(com.kwad.sdk.core.threads.ThreadConfig paramThreadConfig, JSONObject paramJSONObject) {
        if (paramJSONObject == null) {
            return;
        }
        paramThreadConfig.threadName = paramJSONObject.optString(StringLookup.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(paramThreadConfig.threadName)) {
            paramThreadConfig.threadName = "";
        }
        paramThreadConfig.corePoolSize = paramJSONObject.optInt(StringLookup.decrypt("", ""));
        paramThreadConfig.maxPoolSize = paramJSONObject.optInt(StringLookup.decrypt("", ""));
        paramThreadConfig.queueSize = paramJSONObject.optInt(StringLookup.decrypt("", ""));
        paramThreadConfig.priority = paramJSONObject.optInt(StringLookup.decrypt("", ""));
        paramThreadConfig.keepAliveTime = paramJSONObject.optLong(StringLookup.decrypt("", ""));
        paramThreadConfig.timeout = paramJSONObject.optLong(StringLookup.decrypt("", ""));
        paramThreadConfig.interval = paramJSONObject.optLong(StringLookup.decrypt("", ""));
        paramThreadConfig.reportCount = paramJSONObject.optInt(StringLookup.decrypt("", ""));
        paramThreadConfig.reportDelay = paramJSONObject.optLong(StringLookup.decrypt("", ""));
        paramThreadConfig.sampleRate = paramJSONObject.optInt(StringLookup.decrypt("", ""));
    }

    private static JSONObject writeFields(com.kwad.sdk.core.threads.ThreadConfig paramThreadConfig, JSONObject paramJSONObject) {
        JSONObject jSONObject = paramJSONObject;
        if (paramJSONObject == null) {
            jSONObject = new JSONObject();
        }
        if ((paramThreadConfig.threadName != null) && (!paramThreadConfig.threadName.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramThreadConfig.threadName);
        }
        if (paramThreadConfig.corePoolSize != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramThreadConfig.corePoolSize);
        }
        if (paramThreadConfig.maxPoolSize != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramThreadConfig.maxPoolSize);
        }
        if (paramThreadConfig.queueSize != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramThreadConfig.queueSize);
        }
        if (paramThreadConfig.priority != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramThreadConfig.priority);
        }
        if (paramThreadConfig.keepAliveTime != 0L) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramThreadConfig.keepAliveTime);
        }
        if (paramThreadConfig.timeout != 0L) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramThreadConfig.timeout);
        }
        if (paramThreadConfig.interval != 0L) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramThreadConfig.interval);
        }
        if (paramThreadConfig.reportCount != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramThreadConfig.reportCount);
        }
        if (paramThreadConfig.reportDelay != 0L) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramThreadConfig.reportDelay);
        }
        if (paramThreadConfig.sampleRate != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramThreadConfig.sampleRate);
        }
        return jSONObject;
    }
}
