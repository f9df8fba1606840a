/*
 * Copies a large network statistics record of long, int and string fields to and from JSON. The
 * d_2 entry points cast the generic model and delegate to the typed helpers. Reading overwrites
 * every listed field, and each opt call supplies 0 or "" when its key is missing. Writing visits
 * the fields in the same order as reading and adds only those that differ from those defaults.
 * Because of this, a model that is read back after being written ends up with the same values.
 */
package com.kwad.sdk.core.b.a;

import app.strings.StringLookup;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

/** Reads and writes the network statistics model to JSON. */
public final class hk implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject json) {
        a((com.kwad.sdk.core.network.j) model, json);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject json) {
        return b((com.kwad.sdk.core.network.j) model, json);
    }

    private static void a(com.kwad.sdk.core.network.j networkStats, JSONObject json) {
        // A null source returns before any field is touched, so the earlier values all survive.
        if (json == null) {
            return;
        }
        // optLong returns 0 for a missing or non-numeric value. It also accepts numbers written as
        // ints, since the write side stores whatever numeric type the field has.
        networkStats.azT = json.optLong(StringLookup.lookup("", ""));
        networkStats.azU = json.optLong(StringLookup.lookup("", ""));
        networkStats.azV = json.optLong(StringLookup.lookup("", ""));
        // azW and several later fields are ints and use optInt, so values beyond int range do not
        // apply to them.
        networkStats.azW = json.optInt(StringLookup.lookup("", ""));
        networkStats.azX = json.optLong(StringLookup.lookup("", ""));
        networkStats.azY = json.optLong(StringLookup.lookup("", ""));
        networkStats.azZ = json.optLong(StringLookup.lookup("", ""));
        networkStats.aAa = json.optLong(StringLookup.lookup("", ""));
        networkStats.aAb = json.optLong(StringLookup.lookup("", ""));
        networkStats.aAc = json.optLong(StringLookup.lookup("", ""));
        networkStats.aAd = json.optLong(StringLookup.lookup("", ""));
        networkStats.aAe = json.optLong(StringLookup.lookup("", ""));
        networkStats.aAf = json.optLong(StringLookup.lookup("", ""));
        networkStats.aAg = json.optLong(StringLookup.lookup("", ""));
        networkStats.aAh = json.optLong(StringLookup.lookup("", ""));
        networkStats.aAi = json.optLong(StringLookup.lookup("", ""));
        networkStats.aAj = json.optLong(StringLookup.lookup("", ""));
        networkStats.aAk = json.optInt(StringLookup.lookup("", ""));
        networkStats.aAl = json.optString(StringLookup.lookup("", ""));
        // The JSON null value comes back as the text "null" and is normalised to "". The same is
        // done for aAo below.
        if (JSONObject.NULL.toString().equals(networkStats.aAl)) {
            networkStats.aAl = "";
        }
        networkStats.aAm = json.optInt(StringLookup.lookup("", ""));
        // result reads as 0 when its key is absent, the same as every other numeric field here.
        networkStats.result = json.optInt(StringLookup.lookup("", ""));
        networkStats.aAn = json.optLong(StringLookup.lookup("", ""));
        networkStats.aAo = json.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(networkStats.aAo)) {
            networkStats.aAo = "";
        }
        networkStats.aAp = json.optInt(StringLookup.lookup("", ""));
        networkStats.aAq = json.optInt(StringLookup.lookup("", ""));
        networkStats.aAr = json.optInt(StringLookup.lookup("", ""));
        networkStats.aAs = json.optInt(StringLookup.lookup("", ""));
    }

    private static JSONObject b(com.kwad.sdk.core.network.j networkStats, JSONObject json) {
        // Keys are added to the caller's object in place, or to a new one when json is null, and
        // the same object is returned.
        JSONObject target = json == null ? new JSONObject() : json;
        // The long fields are compared with the int literal 0 after widening. For example, azT =
        // 5000000000L is written and azT = 0L is skipped.
        if (networkStats.azT != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.azT);
        }
        if (networkStats.azU != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.azU);
        }
        if (networkStats.azV != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.azV);
        }
        // azW is an int, and a zero value is skipped just like the long fields.
        if (networkStats.azW != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.azW);
        }
        if (networkStats.azX != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.azX);
        }
        if (networkStats.azY != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.azY);
        }
        if (networkStats.azZ != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.azZ);
        }
        if (networkStats.aAa != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAa);
        }
        if (networkStats.aAb != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAb);
        }
        if (networkStats.aAc != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAc);
        }
        if (networkStats.aAd != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAd);
        }
        if (networkStats.aAe != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAe);
        }
        if (networkStats.aAf != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAf);
        }
        if (networkStats.aAg != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAg);
        }
        if (networkStats.aAh != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAh);
        }
        if (networkStats.aAi != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAi);
        }
        if (networkStats.aAj != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAj);
        }
        if (networkStats.aAk != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAk);
        }
        // aAl is written only when it is non-null and non-empty. The read side gives "" for a
        // missing key, so an empty aAl round-trips without a key.
        String text = networkStats.aAl;
        if (text != null && !text.equals("")) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAl);
        }
        if (networkStats.aAm != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAm);
        }
        // A result of 0 writes no key, and reading it back through optInt restores 0.
        if (networkStats.result != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.result);
        }
        if (networkStats.aAn != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAn);
        }
        // The same null-or-empty rule as aAl applies to aAo.
        String extraText = networkStats.aAo;
        if (extraText != null && !extraText.equals("")) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAo);
        }
        if (networkStats.aAp != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAp);
        }
        if (networkStats.aAq != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAq);
        }
        if (networkStats.aAr != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAr);
        }
        if (networkStats.aAs != 0) {
            com.kwad.sdk.utils.x.putValue(target, StringLookup.lookup("", ""), networkStats.aAs);
        }
        // The returned object holds only the non-default fields. An all-default model adds no
        // keys, so a null argument then yields an empty JSONObject.
        return target;
    }
}
