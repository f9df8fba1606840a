/*
 * Converts a StatusInfo between its model form and a JSONObject: two int codes, status and
 * subStatus, two nested objects, SplashAdInfo and NativeAdRequestInfo, and a list of
 * AdRequestInfo2 entries. Each nested value is rebuilt by creating a new instance and calling its
 * parseJson with the matching sub-object or array element, and written back through JsonUtils.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.AdRequestInfo2;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StatusInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseFields(JsonModel jsonmodel, JSONObject jsonobject) {
        readStatusInfo((StatusInfo)jsonmodel, jsonobject);
    }
    
    @Override
    public final JSONObject toJsonObject(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeStatusInfo((StatusInfo)jsonmodel, jsonobject);
    }
    
    private static void readStatusInfo(StatusInfo statusInfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        // optInt returns 0 for an absent or non-numeric value, so 0 doubles as unset; because the
        // writer drops zeros, a round trip is stable, e.g. status 0 is left out and reads back as
        // 0.
        statusInfo.status = jsonobject.optInt(StringLookup.lookup("", ""));
        statusInfo.subStatus = jsonobject.optInt(StringLookup.lookup("", ""));
        // Both nested objects are created even when their key is missing, so after a read they are
        // never null; their parseJson then receives null.
        statusInfo.splashAdInfo = new StatusInfo.SplashAdInfo();
        statusInfo.splashAdInfo.parseJson(jsonobject.optJSONObject(StringLookup.lookup("", "")));
        statusInfo.nativeAdRequestInfo = new StatusInfo.NativeAdRequestInfo();
        statusInfo.nativeAdRequestInfo.parseJson(jsonobject.optJSONObject(StringLookup.lookup("", "")));
        // The list is replaced on each read; each array element, object or not, adds one entry.
        statusInfo.adRequestInfos = new ArrayList();
        JSONArray jsonarray = jsonobject.optJSONArray(StringLookup.lookup("", ""));
        if (jsonarray != null) {
            for (int i = 0; i < jsonarray.length(); i++) {
                AdRequestInfo2 adRequestInfo2 = new AdRequestInfo2();
                adRequestInfo2.parseJson(jsonarray.optJSONObject(i));
                statusInfo.adRequestInfos.add(adRequestInfo2);
            }
        }
    }
    
    private static JSONObject writeStatusInfo(StatusInfo statusInfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // zero values are left out
        if (statusInfo.status != 0) {
            JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), statusInfo.status);
        }
        if (statusInfo.subStatus != 0) {
            JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), statusInfo.subStatus);
        }
        JsonUtils.putObject(jsonobject, StringLookup.lookup("", ""), statusInfo.splashAdInfo);
        JsonUtils.putObject(jsonobject, StringLookup.lookup("", ""), statusInfo.nativeAdRequestInfo);
        JsonUtils.putValue(jsonobject, StringLookup.lookup("", ""), statusInfo.adRequestInfos);
        return jsonobject;
    }
}
