/*
 * Maps the four int fields of AdInfo.ComplianceInfo to and from a JSONObject, with parseJson and
 * writeJson casting the generic JsonModel and handing it to the private static fromJson and
 * toJson. Reading fills every field. Writing adds a key only for a nonzero field, so a 0 field is
 * dropped on write and reads back as 0, because optInt defaults a missing key to 0.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ComplianceInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // A model of any other type makes this cast throw ClassCastException.
        fromJson((AdInfo.ComplianceInfo) jsonModel, json);
    }

    @Override
    public final JSONObject writeJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdInfo.ComplianceInfo) jsonModel, json);
    }

    private static void fromJson(AdInfo.ComplianceInfo complianceInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        complianceInfo.materialJumpType = json.optInt(StringLookup.lookup("", ""));
        complianceInfo.actionBarType = json.optInt(StringLookup.lookup("", ""));
        complianceInfo.describeBarType = json.optInt(StringLookup.lookup("", ""));
        complianceInfo.titleBarTextSwitch = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject toJson(AdInfo.ComplianceInfo complianceInfo, JSONObject json) {
        if (json == null) {
            // With no target object a new one is built; otherwise the keys are added to the
            // caller's object, and that same object is returned.
            json = new JSONObject();
        }
        int materialJumpType = complianceInfo.materialJumpType;
        if (materialJumpType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), materialJumpType);
        }
        int actionBarType = complianceInfo.actionBarType;
        if (actionBarType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), actionBarType);
        }
        int describeBarType = complianceInfo.describeBarType;
        if (describeBarType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), describeBarType);
        }
        int titleBarTextSwitch = complianceInfo.titleBarTextSwitch;
        if (titleBarTextSwitch != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), titleBarTextSwitch);
        }
        return json;
    }
}
