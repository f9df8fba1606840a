/*
 * Maps the three int values of an int-params JS parameter to and from a JSONObject for
 * JsonParser2, casting the JsonModel and calling static helpers. Each field is written only when
 * it is not zero and read with optInt, so a zero field and an absent key mean the same thing.
 * Writing adds keys into a JSONObject the caller passes in, or into a new one when given null.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

public final class IntParamsParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readIntParams((com.kwad.components.core.webview.jshandler.TextHandler.IntParamsJsParam) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeIntParams((com.kwad.components.core.webview.jshandler.TextHandler.IntParamsJsParam) jsonModel, json);
    }

    private static JSONObject writeIntParams(com.kwad.components.core.webview.jshandler.TextHandler.IntParamsJsParam intParamsJsParam, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int primaryValue = intParamsJsParam.primaryValue;
        // Example: values 5, 0, 7 produce only the first and third keys, and reading that object
        // gives 5, 0, 7 again.
        if (primaryValue != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), primaryValue);
        }
        int secondaryValue = intParamsJsParam.secondaryValue;
        if (secondaryValue != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), secondaryValue);
        }
        int tertiaryValue = intParamsJsParam.tertiaryValue;
        if (tertiaryValue != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringLookup.lookup("", ""), tertiaryValue);
        }
        return json;
    }

    private static void readIntParams(com.kwad.components.core.webview.jshandler.TextHandler.IntParamsJsParam intParamsJsParam, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt returns 0 for a missing key or a value it can't read as a number, and cuts a
        // decimal such as 2.9 down to 2.
        intParamsJsParam.primaryValue = json.optInt(StringLookup.lookup("", ""));
        intParamsJsParam.secondaryValue = json.optInt(StringLookup.lookup("", ""));
        intParamsJsParam.tertiaryValue = json.optInt(StringLookup.lookup("", ""));
    }
}
