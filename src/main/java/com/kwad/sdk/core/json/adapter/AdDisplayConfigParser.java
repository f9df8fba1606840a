package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdDisplayConfigParser
        implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel paramJsonModel, JSONObject paramJSONObject) {
        readFields((com.kwad.components.ad.display.layout.view.config.AdDisplayConfig) paramJsonModel, paramJSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject) {
        return writeFields((com.kwad.components.ad.display.layout.view.config.AdDisplayConfig) paramJsonModel, paramJSONObject);
    }

    private static void readFields(com.kwad.components.ad.display.layout.view.config.AdDisplayConfig paramDisplayConfig, JSONObject paramJSONObject) {
        if (paramJSONObject == null) {
            return;
        }
        paramDisplayConfig.displayMode = paramJSONObject.optInt(StringLookup.decrypt("", ""));
        paramDisplayConfig.displayStyle = paramJSONObject.optInt(StringLookup.decrypt("", ""));
    }

    private static JSONObject writeFields(com.kwad.components.ad.display.layout.view.config.AdDisplayConfig paramDisplayConfig, JSONObject paramJSONObject) {
        JSONObject jSONObject = paramJSONObject;
        if (paramJSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (paramDisplayConfig.displayMode != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramDisplayConfig.displayMode);
        }
        if (paramDisplayConfig.displayStyle != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.decrypt("", ""), paramDisplayConfig.displayStyle);
        }
        return jSONObject;
    }
}
