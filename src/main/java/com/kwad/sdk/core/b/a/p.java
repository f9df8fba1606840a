/*
 * Copies two string fields of a commercial event model to and from a JSON object, acting as the
 * d_2 handler for that b_2 model type. Reading takes each field from a key supplied by
 * StringLookup, and a JSON null becomes an empty string. Writing adds each field only when it has
 * text, and creates the target object when none is given.
 */
package com.kwad.sdk.core.b.a;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.e.b;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.x;

import org.json.JSONObject;

public final class p implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        // The cast assumes the caller passes a b; any other b_2 model throws ClassCastException.
        a((b) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((b) jsonModel, jSONObject);
    }

    private static void a(b commercialEventB, JSONObject jSONObject) {
        // A null source leaves both fields exactly as they were.
        if (jSONObject != null) {
            commercialEventB.arW = jSONObject.optString(StringLookup.lookup("", ""));
            // optString turns a JSON null into the text "null", and a missing key gives ""; both
            // end up as "".
            if (JSONObject.NULL.toString().equals(commercialEventB.arW)) {
                commercialEventB.arW = "";
            }
            commercialEventB.arX = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(commercialEventB.arX)) {
                commercialEventB.arX = "";
            }
        }
    }

    private static JSONObject b(b commercialEventB, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and empty values are both left out, so they read back later as "".
        if (!(commercialEventB.arW == null || commercialEventB.arW.equals(""))) {
            x.putValue(jSONObject, StringLookup.lookup("", ""), commercialEventB.arW);
        }
        if (!(commercialEventB.arX == null || commercialEventB.arX.equals(""))) {
            x.putValue(jSONObject, StringLookup.lookup("", ""), commercialEventB.arX);
        }
        return jSONObject;
    }
}
