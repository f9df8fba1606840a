/*
 * Converts a DeviceInfo model to and from a JSONObject, using keys resolved through StringLookup
 * for one int field and five string fields. toJson skips fields holding 0 or empty text. parseJson
 * reads an absent key back as 0 or "", so a round trip returns those fields unchanged.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.info.model.DeviceInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DeviceInfoJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel object, JSONObject paramsJson) {
        // The cast throws ClassCastException for any model that is not a DeviceInfo, so this
        // converter must only be paired with that type.
        readDeviceInfo((DeviceInfo) object, paramsJson);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject paramsJson) {
        return writeDeviceInfo((DeviceInfo) object, paramsJson);
    }

    private static void readDeviceInfo(DeviceInfo model, JSONObject json) {
        // A null source returns before any assignment, so the model keeps its current values
        // instead of being reset.
        if (json == null) {
            return;
        }

        model.intModelType = json.optInt(StringLookup.lookup("", ""));
        model.deviceModel = json.optString(StringLookup.lookup("", ""));
        // optString gives the text "null" for a JSON null value. Comparing against
        // JSONObject.NULL.toString() turns that, and a literal "null" string, into "".
        if (JSONObject.NULL.toString().equals(model.deviceModel)) {
            model.deviceModel = "";
        }
        model.deviceBrand = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(model.deviceBrand)) {
            model.deviceBrand = "";
        }
        model.osVersion = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(model.osVersion)) {
            model.osVersion = "";
        }
        model.osName = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(model.osName)) {
            model.osName = "";
        }
        model.deviceId = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(model.deviceId)) {
            model.deviceId = "";
        }
    }

    private static JSONObject writeDeviceInfo(DeviceInfo model, JSONObject json) {
        // With no target supplied a fresh object is built. Otherwise fields are added into the
        // caller's object, and that same object is returned.
        if (json == null) {
            json = new JSONObject();
        }

        // Zero counts as unset, so a type of 0 is never written.
        if (model.intModelType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), model.intModelType);
        }
        // Null and empty strings are both omitted; each string field below follows this rule.
        if (model.deviceModel != null && !model.deviceModel.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), model.deviceModel);
        }
        if (model.deviceBrand != null && !model.deviceBrand.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), model.deviceBrand);
        }
        if (model.osVersion != null && !model.osVersion.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), model.osVersion);
        }
        if (model.osName != null && !model.osName.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), model.osName);
        }
        if (model.deviceId != null && !model.deviceId.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), model.deviceId);
        }
        return json;
    }
}
