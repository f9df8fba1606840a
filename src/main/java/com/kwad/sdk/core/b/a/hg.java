/*
 * Copies a reward status model's single integer status between the model and a JSONObject. The d_2
 * entry points cast the generic model to the concrete type and delegate to the typed read and
 * write helpers, and the write side leaves out a zero status.
 */
package com.kwad.sdk.core.b.a;

import app.strings.StringLookup;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

/** Reads and writes the reward status model to JSON. */
public final class hg implements d_2 {
    /**
     * The cast throws ClassCastException if the model is not the reward status type.
     */
    @Override
    public final void a(b_2 model, JSONObject json) {
        a((com.kwad.components.ad.reward.k.n.a) model, json);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        return b((com.kwad.components.ad.reward.k.n.a) model, json);
    }

    private static void a(com.kwad.components.ad.reward.k.n.a statusData, JSONObject json) {
        if (json == null) {
            return;
        }
        statusData.status = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject b(com.kwad.components.ad.reward.k.n.a statusData, JSONObject json) {
        JSONObject target = json == null ? new JSONObject() : json;
        // A status of 0 writes no key; reading that object back still yields 0, because optInt
        // returns 0 for a missing key.
        if (statusData.status != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), statusData.status);
        }
        return target;
    }
}
