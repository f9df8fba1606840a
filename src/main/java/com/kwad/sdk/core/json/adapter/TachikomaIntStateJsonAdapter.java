/*
 * Reads and writes the single int state of IntStateHandler.IntState as JSON, casting the generic
 * JsonModel in each interface method.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.tachikoma.handler.IntStateHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class TachikomaIntStateJsonAdapter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseFields((IntStateHandler.IntState)jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return toJsonObject((IntStateHandler.IntState)jsonmodel, jsonobject);
    }

    private static void parseFields(IntStateHandler.IntState intstate, JSONObject jsonobject) {
        if (jsonobject != null) {
            // optInt yields 0 for a missing key or for a value that cannot be read as a number. A
            // null object leaves state unchanged.
            intstate.state = jsonobject.optInt(StringLookup.lookup("", ""));
            return;
        }
    }

    private static JSONObject toJsonObject(IntStateHandler.IntState intstate, JSONObject jsonobject) {
        JSONObject result;

        if (jsonobject == null) {
            result = new JSONObject();
        } else {
            result = jsonobject;
        }

        // state 0 leaves no key and reads back as 0, while state 3 is written as 3, so the round
        // trip holds either way.
        if (intstate.state != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""), intstate.state);
        }

        return result;
    }
}
