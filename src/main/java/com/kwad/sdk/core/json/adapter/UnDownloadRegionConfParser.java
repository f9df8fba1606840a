/*
 * Converts the three integer settings of an AdInfo.UnDownloadRegionConf (material jump type,
 * action bar type and describe bar type) to and from a JSONObject. The JsonParser2 methods cast
 * the model and delegate to static helpers. Each setting is read with optInt, so a missing or
 * non-numeric value gives zero. Each is written only when non-zero, so zero and an absent key mean
 * the same across a round trip.
 */
package com.kwad.sdk.core.json.adapter;

import strings.EventNames;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class UnDownloadRegionConfParser
implements JsonParser2 {
    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject json) {
        UnDownloadRegionConfParser.readFrom((AdInfo.UnDownloadRegionConf)jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return UnDownloadRegionConfParser.writeTo((AdInfo.UnDownloadRegionConf)jsonModel, json);
    }

    private static void readFrom(AdInfo.UnDownloadRegionConf unDownloadRegionConf, JSONObject json) {
        // A null object leaves all three settings unchanged.
        if (json == null) {
            return;
        }
        // optInt truncates a fractional number, so 2.7 is read as 2.
        unDownloadRegionConf.materialJumpType = json.optInt(EventNames.lookup("", ""));
        unDownloadRegionConf.actionBarType = json.optInt(EventNames.lookup("", ""));
        unDownloadRegionConf.describeBarType = json.optInt(EventNames.lookup("", ""));
    }

    private static JSONObject writeTo(AdInfo.UnDownloadRegionConf unDownloadRegionConf, JSONObject json) {
        JSONObject result = json;
        // A new object is created only when none is supplied; otherwise the caller's object gains
        // the keys.
        if (json == null) {
            result = new JSONObject();
        }
        // Each setting is checked on its own; for example, materialJumpType 0 with actionBarType 3
        // writes only the action bar key.
        if (unDownloadRegionConf.materialJumpType != 0) {
            JsonUtils.putValue(result, EventNames.lookup("", ""), unDownloadRegionConf.materialJumpType);
        }
        if (unDownloadRegionConf.actionBarType != 0) {
            JsonUtils.putValue(result, EventNames.lookup("", ""), unDownloadRegionConf.actionBarType);
        }
        if (unDownloadRegionConf.describeBarType != 0) {
            JsonUtils.putValue(result, EventNames.lookup("", ""), unDownloadRegionConf.describeBarType);
        }
        return result;
    }
}
