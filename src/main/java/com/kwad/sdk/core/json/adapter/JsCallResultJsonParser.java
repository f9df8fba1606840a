/*
 * Converts a JsCallResult's status code and error message to and from a JSONObject. The public
 * JsonParser2 methods cast the model and delegate to private static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.JsCallHandler.JsCallResult;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsCallResultJsonParser implements JsonParser2 {
    /**
     * A null json leaves the result as it was. A missing status reads as 0, and a JSON null
     * message becomes "".
     */
    private static void parseFields(JsCallResult callResult, JSONObject json) {
        if (json == null) {
            return;
        }
        callResult.status = json.optInt(StringLookup.lookup("", ""));
        callResult.errorMsg = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(callResult.errorMsg)) {
            callResult.errorMsg = "";
        }
    }
	
    private static JSONObject buildJson(JsCallResult callResult, JSONObject json) {
        if(json == null) {
        	json = new JSONObject();
        }
        // A zero status and an empty message are omitted, so parsing the output restores them as
        // the same defaults.
        if (callResult.status != 0) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), callResult.status);
        }
        if (callResult.errorMsg != null && !callResult.errorMsg.equals("")) {
            JsonUtils.putValue(json, StringLookup.lookup("", ""), callResult.errorMsg);
        }

        return json;
    }

	@Override
	public final JSONObject buildJson(JsonModel model, JSONObject json) {
		return buildJson((JsCallResult)model,json);
	}

	@Override
	public final void parseFields(JsonModel model, JSONObject json) {
		parseFields((JsCallResult)model,json);
	}
}
