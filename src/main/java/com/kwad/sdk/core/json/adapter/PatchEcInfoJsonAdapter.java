/*
 * Converts an AdStyleInfo.PlayDetailInfo.PatchEcInfo model, nine string fields and one int, to and
 * from a JSONObject. parseJson casts the incoming JsonModel and reads each key named by
 * StringLookup, while toJson writes the fields back into a given or new object. Strings that are
 * null or empty and an int of 0 are not written. Reading an absent key gives an empty string or 0,
 * so such values survive a round trip unchanged.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PatchEcInfoJsonAdapter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        // The cast throws ClassCastException if a model of any other type is passed.
        parseFields((AdStyleInfo.PlayDetailInfo.PatchEcInfo)jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return toJsonObject((AdStyleInfo.PlayDetailInfo.PatchEcInfo)jsonmodel, jsonobject);
    }

    private static void parseFields(AdStyleInfo.PlayDetailInfo.PatchEcInfo patchecinfo, JSONObject jsonobject) {
        // With a null object nothing is assigned, so earlier field values remain.
        if (jsonobject != null) {
            String s;
            // optString turns a JSON null into the text "null"; store an empty string instead
            patchecinfo.strongStyleItemId = (s = jsonobject.optString(StringLookup.lookup("", "")));
            // Compares against the string form of JSONObject.NULL. For example, a JSON null value
            // reads as "null" and is stored as an empty string, and a value that is literally the
            // text null is treated the same way.
            if (JSONObject.NULL.toString().equals(s)) {
                patchecinfo.strongStyleItemId = "";
            }
            patchecinfo.strongStylePicUrl = (s = jsonobject.optString(StringLookup.lookup("", "")));
            if (JSONObject.NULL.toString().equals(s)) {
                patchecinfo.strongStylePicUrl = "";
            }
            patchecinfo.strongStyleItemUrl = (s = jsonobject.optString(StringLookup.lookup("", "")));
            if (JSONObject.NULL.toString().equals(s)) {
                patchecinfo.strongStyleItemUrl = "";
            }
            patchecinfo.strongStyleItemPrice = (s = jsonobject.optString(StringLookup.lookup("", "")));
            if (JSONObject.NULL.toString().equals(s)) {
                patchecinfo.strongStyleItemPrice = "";
            }
            patchecinfo.strongStylePriceAfterComm = (s = jsonobject.optString(StringLookup.lookup("", "")));
            if (JSONObject.NULL.toString().equals(s)) {
                patchecinfo.strongStylePriceAfterComm = "";
            }
            patchecinfo.strongStyleUserCommAmountBuying = (s = jsonobject.optString(StringLookup.lookup("", "")));
            if (JSONObject.NULL.toString().equals(s)) {
                patchecinfo.strongStyleUserCommAmountBuying = "";
            }
            patchecinfo.strongStyleUserCommAmountSharing = (s = jsonobject.optString(StringLookup.lookup("", "")));
            if (JSONObject.NULL.toString().equals(s)) {
                patchecinfo.strongStyleUserCommAmountSharing = "";
            }
            patchecinfo.nebulaKwaiLink = (s = jsonobject.optString(StringLookup.lookup("", "")));
            if (JSONObject.NULL.toString().equals(s)) {
                patchecinfo.nebulaKwaiLink = "";
            }
            // Each string field uses the same read-then-normalise pair of steps. A new field needs
            // both lines plus a matching write in toJsonObject.
            patchecinfo.linkCode = (s = jsonobject.optString(StringLookup.lookup("", "")));
            if (JSONObject.NULL.toString().equals(s)) {
                patchecinfo.linkCode = "";
            }
            // optInt gives 0 for an absent key or for a value it cannot turn into a number.
            patchecinfo.platformTypeCode = jsonobject.optInt(StringLookup.lookup("", ""));
            return;
        }
    }

    private static JSONObject toJsonObject(AdStyleInfo.PlayDetailInfo.PatchEcInfo patchecinfo, JSONObject jsonobject) {
        JSONObject result;
        // A supplied object is filled in place and the same reference is returned. Only a null
        // argument gets a fresh JSONObject.
        if (jsonobject == null) {
            result = new JSONObject();
        } else {
            result = jsonobject;
        }
        // Both null and the empty string count as unset and are skipped. After parsing a JSON null
        // the field is empty, so the key is omitted rather than written back.
        if (patchecinfo.strongStyleItemId != null && !patchecinfo.strongStyleItemId.equals("")) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), patchecinfo.strongStyleItemId);
        }
        if (patchecinfo.strongStylePicUrl != null && !patchecinfo.strongStylePicUrl.equals("")) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), patchecinfo.strongStylePicUrl);
        }
        if (patchecinfo.strongStyleItemUrl != null && !patchecinfo.strongStyleItemUrl.equals("")) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), patchecinfo.strongStyleItemUrl);
        }
        if (patchecinfo.strongStyleItemPrice != null && !patchecinfo.strongStyleItemPrice.equals("")) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), patchecinfo.strongStyleItemPrice);
        }
        if (patchecinfo.strongStylePriceAfterComm != null && !patchecinfo.strongStylePriceAfterComm.equals("")) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), patchecinfo.strongStylePriceAfterComm);
        }
        if (patchecinfo.strongStyleUserCommAmountBuying != null && !patchecinfo.strongStyleUserCommAmountBuying.equals("")) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), patchecinfo.strongStyleUserCommAmountBuying);
        }
        if (patchecinfo.strongStyleUserCommAmountSharing != null && !patchecinfo.strongStyleUserCommAmountSharing.equals("")) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), patchecinfo.strongStyleUserCommAmountSharing);
        }
        if (patchecinfo.nebulaKwaiLink != null && !patchecinfo.nebulaKwaiLink.equals("")) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), patchecinfo.nebulaKwaiLink);
        }
        if (patchecinfo.linkCode != null && !patchecinfo.linkCode.equals("")) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), patchecinfo.linkCode);
        }
        // 0 is also what optInt returns for an absent key, so omitting it here keeps the round
        // trip exact: platformTypeCode 5 is written, while 0 leaves no key.
        if (patchecinfo.platformTypeCode != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), patchecinfo.platformTypeCode);
        }
        return result;
    }
}
