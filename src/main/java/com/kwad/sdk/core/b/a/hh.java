/*
 * Copies a NeoVideoInfo's interaction info to and from a nested JSON object. The d_2 entry points
 * cast the generic model to NeoVideoInfo and delegate to the typed helpers, which build or parse
 * only that one nested field.
 */
package com.kwad.sdk.core.b.a;

import app.strings.StringLookup;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

/** Reads and writes {@link AdMatrixInfo.NeoVideoInfo} to JSON. */
public final class hh implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject json) {
        a((AdMatrixInfo.NeoVideoInfo) model, json);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        return b((AdMatrixInfo.NeoVideoInfo) model, json);
    }

    private static void a(AdMatrixInfo.NeoVideoInfo neoVideoInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Each read replaces any existing interactionInfo with a fresh instance. optJSONObject
        // yields null when the key is absent or not an object, and that null is passed to
        // parseJson as is.
        neoVideoInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        neoVideoInfo.interactionInfo.parseJson(json.optJSONObject(StringLookup.lookup("", "")));
    }

    private static JSONObject b(AdMatrixInfo.NeoVideoInfo neoVideoInfo, JSONObject json) {
        JSONObject target = json == null ? new JSONObject() : json;
        // Unlike the scalar fields in the sibling serializers, interactionInfo goes to x.a with no
        // null or empty check in this method.
        com.kwad.sdk.utils.x.a(target, StringLookup.lookup("", ""), neoVideoInfo.interactionInfo);
        return target;
    }
}
