package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TemplateDataParser
        implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel paramJsonModel, JSONObject paramJSONObject) {
        readFields((AdMatrixInfo.TemplateData) paramJsonModel, paramJSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject) {
        return writeFields((AdMatrixInfo.TemplateData) paramJsonModel, paramJSONObject);
    }

    private static void readFields(AdMatrixInfo.TemplateData paramTemplateData, JSONObject paramJSONObject) {
        if (paramJSONObject == null) {
            return;
        }
        paramTemplateData.templateShowTime = paramJSONObject.optLong(StringLookup.decrypt("", ""));
        paramTemplateData.templateDelayTime = paramJSONObject.optLong(StringLookup.decrypt("", ""));
        paramTemplateData.data = paramJSONObject.optString(StringLookup.decrypt("", ""));
        if (JSONObject.NULL.toString().equals(paramTemplateData.data)) {
            paramTemplateData.data = "";
        }
    }

    private static JSONObject writeFields(AdMatrixInfo.TemplateData paramTemplateData, JSONObject paramJSONObject) {
        JSONObject jSONObject = paramJSONObject;
        if (paramJSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (paramTemplateData.templateShowTime != 0L) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramTemplateData.templateShowTime);
        }
        if (paramTemplateData.templateDelayTime != 0L) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramTemplateData.templateDelayTime);
        }
        if ((paramTemplateData.data != null) && (!paramTemplateData.data.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramTemplateData.data);
        }
        return jSONObject;
    }
}
