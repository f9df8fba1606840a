/*
 * Reads and writes the two button titles of a LiveReservationPlayEndInfo under keys from
 * EventNames.decode. The JsonParser2 methods cast the model to that nested type and delegate to
 * the private helpers.
 */
package com.kwad.sdk.core.json.adapter;

import strings.EventNames;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class LiveReservationPlayEndInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fromJson((AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo) jsonModel, jSONObject);
    }

    private static void fromJson(AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo liveReservationPlayEndInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString returns the second argument only when the key is absent. That fallback is a
        // new String built from another decoded value.
        liveReservationPlayEndInfo.detailBtnTitle = jSONObject.optString(EventNames.decode("", ""), new String(EventNames.decode("", "")));
        liveReservationPlayEndInfo.reservationBtnTitle = jSONObject.optString(EventNames.decode("", ""), new String(EventNames.decode("", "")));
    }

    private static JSONObject toJson(AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo liveReservationPlayEndInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Both titles go to putValue on every call, with no null or empty check, so empty titles
        // are handed on as well.
        JsonUtils.putValue(jSONObject, EventNames.decode("", ""), liveReservationPlayEndInfo.detailBtnTitle);
        JsonUtils.putValue(jSONObject, EventNames.decode("", ""), liveReservationPlayEndInfo.reservationBtnTitle);
        return jSONObject;
    }
}
