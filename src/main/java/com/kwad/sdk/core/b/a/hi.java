/*
 * Copies a request model holding two strings and two ints to and from JSON. The d_2 entry points
 * cast the generic model and delegate. Reading overwrites all four fields from the given object.
 * Writing adds only the fields that differ from their empty or zero default.
 */
package com.kwad.sdk.core.b.a;

import app.strings.StringLookup;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

/** Reads and writes the request model to JSON. */
public final class hi implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject json) {
        a((com.kwad.sdk.core.request.model.d) model, json);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        return b((com.kwad.sdk.core.request.model.d) model, json);
    }

    private static void a(com.kwad.sdk.core.request.model.d requestModel, JSONObject json) {
        // A null source returns at once and leaves every field of the model as it was, rather than
        // resetting it.
        if (json == null) {
            return;
        }
        requestModel.aDR = json.optString(StringLookup.lookup("", ""));
        // optString turns a JSON null into the text "null", and this maps it to "", so null and
        // absent keys read alike. A real string value "null" also becomes "".
        if (JSONObject.NULL.toString().equals(requestModel.aDR)) {
            requestModel.aDR = "";
        }
        requestModel.aDS = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.aDS)) {
            requestModel.aDS = "";
        }
        // optInt gives 0 when the key is missing or its value cannot be read as a number.
        requestModel.aDT = json.optInt(StringLookup.lookup("", ""));
        requestModel.aDU = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject b(com.kwad.sdk.core.request.model.d requestModel, JSONObject json) {
        // When json is given, keys are added to it in place and that same object is returned; null
        // starts a new one.
        JSONObject target = json == null ? new JSONObject() : json;
        String text = requestModel.aDR;
        // Null and empty strings are skipped. The read side turns a missing key back into "", so
        // an empty aDR round-trips without a key.
        if (text != null && !text.equals("")) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), requestModel.aDR);
        }
        String extraText = requestModel.aDS;
        if (extraText != null && !extraText.equals("")) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), requestModel.aDS);
        }
        // Zero ints are skipped. For example, aDT = 0 writes nothing, and a later read restores 0
        // through optInt.
        if (requestModel.aDT != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), requestModel.aDT);
        }
        if (requestModel.aDU != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), requestModel.aDU);
        }
        return target;
    }
}
