/*
 * Copies a CommercialEventInfo's ids, template data, error details and type codes to and from a
 * JSONObject, with every key taken from StringLookup. parseJson and toJson cast the model and pass
 * it to the static readFields and writeFields. Reading uses the opt getters, so a missing key
 * gives 0 or an empty string. Writing leaves out exactly those zero and empty values. A model
 * written and read back therefore keeps its values, and an absent key means the same as a default
 * value.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.extra.CommercialEventInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CommercialInfoAdapter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        readFields((CommercialEventInfo) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return writeFields((CommercialEventInfo) obj, json);
    }

    private static void readFields(CommercialEventInfo commercialEventInfo, JSONObject json) {
        // With a null object the method returns at once, and no field is reset to a default.
        if (json == null) return ;
        // optLong gives 0 for a missing key or for a value it cannot read as a number, the same
        // value writeFields treats as absent.
        commercialEventInfo.creativeId = json.optLong(StringLookup.lookup("", ""));
        commercialEventInfo.llsid = json.optLong(StringLookup.lookup("", ""));
        commercialEventInfo.posId = json.optLong(StringLookup.lookup("", ""));
        commercialEventInfo.templateId =
                        json.optString(StringLookup.lookup("", ""));
        // A JSON null comes back from optString as the text "null", which is turned into an empty
        // string; a real string "null" is emptied the same way.
        if (JSONObject.NULL.toString().equals(commercialEventInfo.templateId)) {
            commercialEventInfo.templateId = "";
        }
        commercialEventInfo.templateVersion =
                json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(commercialEventInfo.templateVersion)) {
            commercialEventInfo.templateVersion = "";
        }
        // The int fields from here on default to 0 when the key is missing, and each is written
        // only when non-zero.
        commercialEventInfo.tkPublishType = json.optInt(StringLookup.lookup("", ""));
        commercialEventInfo.errorCode = json.optInt(StringLookup.lookup("", ""));
        commercialEventInfo.errorMsg =
                        json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(commercialEventInfo.errorMsg)) {
            commercialEventInfo.errorMsg = "";
        }
        commercialEventInfo.campaignType =
                        json.optInt(StringLookup.lookup("",
                        ""));
        commercialEventInfo.ocpcActionType = json.optInt(StringLookup.lookup("", ""));
        commercialEventInfo.industryFirstLevelId =
                        json.optInt(StringLookup.lookup("", ""));
        commercialEventInfo.adOperationType = json.optInt(StringLookup.lookup("", ""));
        commercialEventInfo.webUriSourceType = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject writeFields(CommercialEventInfo commercialEventInfo, JSONObject json) {
        // With no target object, a new one is made; otherwise fields are added to the caller's
        // object, and that same instance is returned.
        if (json == null) {
            json = new JSONObject();
        }
        // Zero is skipped, so a creativeId of 0 leaves no key, and reading that JSON again sets it
        // back to 0.
        if (commercialEventInfo.creativeId != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), commercialEventInfo.creativeId);
        }
        if (commercialEventInfo.llsid != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), commercialEventInfo.llsid);
        }
        if (commercialEventInfo.posId != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), commercialEventInfo.posId);
        }
        // A null or empty templateId writes nothing; on read, either becomes an empty string, so
        // null does not survive the round trip.
        if (commercialEventInfo.templateId != null && !commercialEventInfo.templateId.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), commercialEventInfo.templateId);
        }
        if (commercialEventInfo.templateVersion != null && !commercialEventInfo.templateVersion.equals("")) {
            JsonUtils.putValue(json,
                    StringLookup.lookup("", ""), commercialEventInfo.templateVersion);
        }
        if (commercialEventInfo.tkPublishType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), commercialEventInfo.tkPublishType);
        }
        if (commercialEventInfo.errorCode != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), commercialEventInfo.errorCode);
        }
        if (commercialEventInfo.errorMsg != null && !commercialEventInfo.errorMsg.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), commercialEventInfo.errorMsg);
        }
        if (commercialEventInfo.campaignType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("",
                            ""), commercialEventInfo.campaignType);
        }
        if (commercialEventInfo.ocpcActionType != 0) {
            JsonUtils.putValue(json,
                    StringLookup.lookup("", ""), commercialEventInfo.ocpcActionType);
        }
        if (commercialEventInfo.industryFirstLevelId != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("",
                            ""), commercialEventInfo.industryFirstLevelId);
        }
        if (commercialEventInfo.adOperationType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("",
                            ""), commercialEventInfo.adOperationType);
        }
        if (commercialEventInfo.webUriSourceType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("",
                            ""), commercialEventInfo.webUriSourceType);
        }
        return json;
    }
}
