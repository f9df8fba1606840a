/*
 * Maps the two string fields of a second commercial event model to and from JSON, on the same read
 * and write pattern as the sibling handler for model b. The keys come from StringLookup. On read,
 * "null" text is cleared to an empty string. On write, only fields with text are added, to the
 * given object or to a new one.
 */
package com.kwad.sdk.core.b.a;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.e.c;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.utils.x;

import org.json.JSONObject;

public final class q implements d_2 {
    @Override
    public final void a(b_2 jsonModel, JSONObject jSONObject) {
        // The cast assumes a c model; passing any other b_2 fails with ClassCastException.
        a((c) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jSONObject) {
        return b((c) jsonModel, jSONObject);
    }

    private static void a(c commercialEventC, JSONObject jSONObject) {
        if (jSONObject != null) {
            commercialEventC.arY = jSONObject.optString(StringLookup.lookup("", ""));
            // A JSON null comes back from optString as "null", so it is reset to "" to match an
            // absent key.
            if (JSONObject.NULL.toString().equals(commercialEventC.arY)) {
                commercialEventC.arY = "";
            }
            commercialEventC.arZ = jSONObject.optString(StringLookup.lookup("", ""));
            if (JSONObject.NULL.toString().equals(commercialEventC.arZ)) {
                commercialEventC.arZ = "";
            }
        }
    }

    private static JSONObject b(c commercialEventC, JSONObject jSONObject) {
        // A null target is replaced by a new object, so the caller always gets a non-null result.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Skipping empty values keeps the output free of blank entries, and a read of the result
        // still yields "".
        if (!(commercialEventC.arY == null || commercialEventC.arY.equals(""))) {
            x.putValue(jSONObject, StringLookup.lookup("", ""), commercialEventC.arY);
        }
        if (!(commercialEventC.arZ == null || commercialEventC.arZ.equals(""))) {
            x.putValue(jSONObject, StringLookup.lookup("", ""), commercialEventC.arZ);
        }
        return jSONObject;
    }
}
