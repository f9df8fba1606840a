/*
 * Serializes the two booleans, the int and the long of a TkShowState to JSON and back. fill reads
 * every key with opt getters. toJson writes a key only when its value is true or non-zero, so an
 * absent key and a default value mean the same thing on both sides.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.model.TkShowState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class TkShowStateJsonParser implements JsonParser2 {
    /**
     * With a null object nothing changes. Otherwise all four fields are overwritten, and missing
     * keys give false or 0.
     */
    private static void fillTkShowState(TkShowState tkShowState, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        tkShowState.visible = jsonObject.optBoolean(StringLookup.lookup("",""));

        tkShowState.autoClose = jsonObject.optBoolean(StringLookup.lookup("",""));

        tkShowState.showTime = jsonObject.optInt(StringLookup.lookup("",""));

        // elapsedTime is read with optLong while showTime uses optInt, so only elapsedTime holds
        // values beyond the int range.
        tkShowState.elapsedTime = jsonObject.optLong(StringLookup.lookup("",""));
    }

    /**
     * Example: visible true, autoClose false, showTime 0 and elapsedTime 1500 write just two keys.
     * fill turns that result back into the same four values.
     */
    private static JSONObject tkShowStateToJson(TkShowState tkShowState, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (tkShowState.visible) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), tkShowState.visible);
        }
        if (tkShowState.autoClose) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), tkShowState.autoClose);
        }
        if (tkShowState.showTime != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), tkShowState.showTime);
        }
        if (tkShowState.elapsedTime != 0L) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), tkShowState.elapsedTime);
        }
        return jsonObject;
    }

    @Override
    public final void fill(JsonModel model, JSONObject jsonObject) {
        fillTkShowState((TkShowState) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return tkShowStateToJson((TkShowState) model, jsonObject);
    }
}
