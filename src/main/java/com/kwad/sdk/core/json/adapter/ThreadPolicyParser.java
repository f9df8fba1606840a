package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ThreadPolicyParser
        implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel paramJsonModel, JSONObject paramJSONObject) {
        readFields((com.kwad.sdk.core.threads.ThreadPolicyConfig) paramJsonModel, paramJSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject) {
        return writeFields((com.kwad.sdk.core.threads.ThreadPolicyConfig) paramJsonModel, paramJSONObject);
    }

    private static void readFields(com.kwad.sdk.core.threads.ThreadPolicyConfig paramThreadPolicyConfig, JSONObject paramJSONObject) {
        if (paramJSONObject == null) {
            return;
        }
        paramThreadPolicyConfig.policyType = paramJSONObject.optInt(StringLookup.decrypt("", ""));
        paramThreadPolicyConfig.threshold = paramJSONObject.optInt(StringLookup.decrypt("", ""));
        paramThreadPolicyConfig.interval = paramJSONObject.optLong(StringLookup.decrypt("", ""));
    }

    private static JSONObject writeFields(com.kwad.sdk.core.threads.ThreadPolicyConfig paramThreadPolicyConfig, JSONObject paramJSONObject) {
        JSONObject jSONObject = paramJSONObject;
        if (paramJSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (paramThreadPolicyConfig.policyType != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramThreadPolicyConfig.policyType);
        }
        if (paramThreadPolicyConfig.threshold != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramThreadPolicyConfig.threshold);
        }
        if (paramThreadPolicyConfig.interval != 0L) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramThreadPolicyConfig.interval);
        }
        return jSONObject;
    }
}
