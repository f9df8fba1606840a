/*
 * Maps the id and status ints of com.kwad.components.core.webview.jshandler.as.a to and from a
 * JSONObject, with keys fetched through StringLookup.
 */
package com.kwad.sdk.core.b.a;

import app.strings.StringLookup;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

public final class bd implements d_2 {
    /**
     * Leaves the model unchanged for a null object; absent or non-numeric values read as 0.
     */
    private static void a(com.kwad.components.core.webview.jshandler.as.a jsCallbackResult, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        jsCallbackResult.id = jsonObject.optInt(StringLookup.lookup("", ""));
        jsCallbackResult.status = jsonObject.optInt(StringLookup.lookup("", ""));
    }

    /**
     * A zero id or status is left out and reads back as 0, so the round trip keeps both values.
     * The result is the given object or a new one.
     */
    private static JSONObject b(com.kwad.components.core.webview.jshandler.as.a jsCallbackResult, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        int id = jsCallbackResult.id;
        if (id != 0) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), id);
        }
        int status = jsCallbackResult.status;
        if (status != 0) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), status);
        }
        return jsonObject;
    }

    @Override
    public final void a(b_2 jsonModel, JSONObject jsonObject) {
        a((com.kwad.components.core.webview.jshandler.as.a) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        com.kwad.components.core.webview.jshandler.as.a jsCallbackResult = (com.kwad.components.core.webview.jshandler.as.a) jsonModel;
        return b(jsCallbackResult, jsonObject);
    }
}
