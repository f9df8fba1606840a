package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TemplateConfigMapParser
        implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel paramJsonModel, JSONObject paramJSONObject) {
        readFields((SdkConfigData.TemplateConfigMap) paramJsonModel, paramJSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject) {
        return writeFields((SdkConfigData.TemplateConfigMap) paramJsonModel, paramJSONObject);
    }

    private static void readFields(SdkConfigData.TemplateConfigMap paramTemplateConfigMap, JSONObject paramJSONObject) {
        if (paramJSONObject == null) {
            return;
        }
        paramTemplateConfigMap.couponOpenConfig = new TemplateConfig();
        paramTemplateConfigMap.couponOpenConfig.parseJson(paramJSONObject.optJSONObject(StringLookup.decrypt("", "")));
        paramTemplateConfigMap.couponInfoConfig = new TemplateConfig();
        paramTemplateConfigMap.couponInfoConfig.parseJson(paramJSONObject.optJSONObject(StringLookup.decrypt("", "")));
    }

    private static JSONObject writeFields(SdkConfigData.TemplateConfigMap paramTemplateConfigMap, JSONObject paramJSONObject) {
        JSONObject jSONObject = paramJSONObject;
        if (paramJSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putJsonModel(jSONObject, StringLookup.decrypt("", ""), paramTemplateConfigMap.couponOpenConfig);
        JsonUtils.putJsonModel(jSONObject, StringLookup.decrypt("", ""), paramTemplateConfigMap.couponInfoConfig);
        return jSONObject;
    }
}
