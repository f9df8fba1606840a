/*
 * Converts an AdStyleInfo.PlayDetailInfo.DetailCommonInfo, which has three int fields, to and from
 * a JSONObject. The JsonParser2 methods cast the generic model and delegate to private static
 * helpers. Parsing overwrites the fields in place, and writing fills either the given object or a
 * new one.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

// Reads and writes AdStyleInfo.PlayDetailInfo.DetailCommonInfo; zero values are not written.
public final class DetailCommonInfoConverter implements JsonParser2 {

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject json) {
        parseFromJson((AdStyleInfo.PlayDetailInfo.DetailCommonInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdStyleInfo.PlayDetailInfo.DetailCommonInfo) jsonModel, json);
    }

    private static void parseFromJson(AdStyleInfo.PlayDetailInfo.DetailCommonInfo detailCommonInfo, JSONObject json) {
        // A null object leaves all three fields untouched.
        if (json == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric entry. That is the same value toJson omits,
        // so a field of 0 reads back unchanged after a write.
        detailCommonInfo.middleEndcardShowTime = json.optInt(StringLookup.lookup("", ""));
        detailCommonInfo.rewardFullClickSwitch = json.optInt(StringLookup.lookup("", ""));
        detailCommonInfo.rewardInteractionType = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject toJson(AdStyleInfo.PlayDetailInfo.DetailCommonInfo detailCommonInfo, JSONObject json) {
        if (json == null) {
            // The caller's object is reused when given, so its existing keys stay alongside these.
            json = new JSONObject();
        }
        if (detailCommonInfo.middleEndcardShowTime != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), detailCommonInfo.middleEndcardShowTime);
        }
        if (detailCommonInfo.rewardFullClickSwitch != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), detailCommonInfo.rewardFullClickSwitch);
        }
        if (detailCommonInfo.rewardInteractionType != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), detailCommonInfo.rewardInteractionType);
        }
        return json;
    }
}
