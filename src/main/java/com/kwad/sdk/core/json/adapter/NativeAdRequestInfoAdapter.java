/*
 * Maps the nested NativeAdStyleControl of a NativeAdRequestInfo to and from JSON. The nested
 * object's own parseJson and JsonUtils.putModel do the field-level work, and this adapter only
 * supplies the key and the container object.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusInfo.NativeAdRequestInfo;
import com.kwad.sdk.core.request.model.StatusInfo.NativeAdStyleControl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class NativeAdRequestInfoAdapter implements JsonParser2 {
    private static void readFields(NativeAdRequestInfo nativeAdRequestInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A new style-control object is assigned on every parse of non-null input, replacing any
        // earlier one, and is then handed the nested object or null.
        nativeAdRequestInfo.nativeAdStyleControl = new NativeAdStyleControl();
        nativeAdRequestInfo.nativeAdStyleControl.parseJson(json.optJSONObject(StringLookup.lookup("", "")));
    }

    private static JSONObject writeFields(NativeAdRequestInfo nativeAdRequestInfo, JSONObject json) {
        // The result is the caller's object when one is given, or a fresh one for null.
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils.putModel(json, StringLookup.lookup("", ""), nativeAdRequestInfo.nativeAdStyleControl);
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException if the model is not a NativeAdRequestInfo.
        readFields((NativeAdRequestInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((NativeAdRequestInfo) jsonModel, json);
    }
}
