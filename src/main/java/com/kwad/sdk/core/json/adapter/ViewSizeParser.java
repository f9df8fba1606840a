/*
 * Reads and writes only the height of a ViewSizeInfo, using a key from StringLookup.analyze.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.ViewSizeInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ViewSizeParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonobject) {
        readFields((ViewSizeInfo) model, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonobject) {
        return writeFields((ViewSizeInfo) model, jsonobject);
    }

    private static void readFields(ViewSizeInfo sizeInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            // optInt gives 0 when the key is missing, the same value writeFields skips, so a zero
            // height round-trips as an absent key.
            sizeInfo.height = jSONObject.optInt(StringLookup.analyze("", ""));
        }
    }

    private static JSONObject writeFields(ViewSizeInfo sizeInfo, JSONObject jSONObject) {
        // A null target is replaced by a new object before height is added.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (sizeInfo.height != 0) {
            JsonUtils.putValue(jSONObject, StringLookup.analyze("", ""), sizeInfo.height);
        }
        return jSONObject;
    }
}
