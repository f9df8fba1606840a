package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TemplateConfigParser
        implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel paramJsonModel, JSONObject paramJSONObject) {
        readFields((TemplateConfig) paramJsonModel, paramJSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject) {
        return writeFields((TemplateConfig) paramJsonModel, paramJSONObject);
    }

    private static void readFields(TemplateConfig paramTemplateConfig, JSONObject paramJSONObject) {
        if (paramJSONObject == null) {
            return;
        }
        paramTemplateConfig.h5Url = paramJSONObject.optString(StringLookup.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(paramTemplateConfig.h5Url)) {
            paramTemplateConfig.h5Url = "";
        }
        paramTemplateConfig.h5Version = paramJSONObject.optString(StringLookup.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(paramTemplateConfig.h5Version)) {
            paramTemplateConfig.h5Version = "";
        }
        paramTemplateConfig.h5Checksum = paramJSONObject.optString(StringLookup.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(paramTemplateConfig.h5Checksum)) {
            paramTemplateConfig.h5Checksum = "";
        }
    }

    private static JSONObject writeFields(TemplateConfig paramTemplateConfig, JSONObject paramJSONObject) {
        JSONObject jSONObject = paramJSONObject;
        if (paramJSONObject == null) {
            jSONObject = new JSONObject();
        }
        if ((paramTemplateConfig.h5Url != null) && (!paramTemplateConfig.h5Url.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramTemplateConfig.h5Url);
        }
        if ((paramTemplateConfig.h5Version != null) && (!paramTemplateConfig.h5Version.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramTemplateConfig.h5Version);
        }
        if ((paramTemplateConfig.h5Checksum != null) && (!paramTemplateConfig.h5Checksum.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramTemplateConfig.h5Checksum);
        }
        return jSONObject;
    }
}
