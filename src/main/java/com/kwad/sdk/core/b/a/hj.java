/*
 * Copies a network request record (url, host, HTTP code, another string and another int) to and
 * from JSON. The d_2 entry points cast the generic model and delegate. Reading overwrites each
 * field, defaulting strings to "" and ints to 0. Writing adds to the given or a new object only
 * the values that differ from those defaults, so a read after a write gives back the same values.
 */
package com.kwad.sdk.core.b.a;

import app.strings.StringLookup;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

/** Reads and writes the network request info model to JSON. */
public final class hj implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject json) {
        a((com.kwad.sdk.core.network.i) model, json);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        return b((com.kwad.sdk.core.network.i) model, json);
    }

    private static void a(com.kwad.sdk.core.network.i networkInfo, JSONObject json) {
        // A null source leaves url, host and the other fields as they were.
        if (json == null) {
            return;
        }
        networkInfo.url = json.optString(StringLookup.lookup("", ""));
        // A JSON null comes back from optString as the text "null" and is stored as "". A literal
        // "null" string is treated the same way.
        if (JSONObject.NULL.toString().equals(networkInfo.url)) {
            networkInfo.url = "";
        }
        networkInfo.host = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(networkInfo.host)) {
            networkInfo.host = "";
        }
        // optInt returns 0 when the key is absent or the value is not numeric, so a missing code
        // reads as 0.
        networkInfo.httpCode = json.optInt(StringLookup.lookup("", ""));
        networkInfo.azR = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(networkInfo.azR)) {
            networkInfo.azR = "";
        }
        networkInfo.azS = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject b(com.kwad.sdk.core.network.i networkInfo, JSONObject json) {
        // Keys are added to the caller's object in place when one is given, and that object is
        // returned.
        JSONObject target = json == null ? new JSONObject() : json;
        String url = networkInfo.url;
        // An empty or null url writes no key, which matches the "" that the read side produces for
        // a missing key.
        if (url != null && !url.equals("")) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkInfo.url);
        }
        String host = networkInfo.host;
        if (host != null && !host.equals("")) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkInfo.host);
        }
        // An httpCode of 0 is omitted. For example, {code 200} writes a key, while an unset code
        // writes none and reads back as 0.
        if (networkInfo.httpCode != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkInfo.httpCode);
        }
        String extraText = networkInfo.azR;
        if (extraText != null && !extraText.equals("")) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkInfo.azR);
        }
        if (networkInfo.azS != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkInfo.azS);
        }
        return target;
    }
}
