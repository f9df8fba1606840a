/*
 * Serialises the three string fields of AnrReason (tag, short and long message) to and from a
 * JSONObject, with keys fetched through StringLookup.
 */
package com.kwad.sdk.core.b.a;

import app.strings.StringLookup;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.crash.model.message.AnrReason;

import org.json.JSONObject;

public final class be implements d_2 {
    /**
     * Does nothing for a null object. Missing keys give empty strings, and the JSONObject.NULL
     * text, from a JSON null or a literal string, is also turned into an empty string, so these
     * fields are never null after a parse.
     */
    private static void a(AnrReason anrReason, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        anrReason.mTag = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(anrReason.mTag)) {
            anrReason.mTag = "";
        }
        anrReason.mShortMsg = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(anrReason.mShortMsg)) {
            anrReason.mShortMsg = "";
        }
        anrReason.mLongMsg = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(anrReason.mLongMsg)) {
            anrReason.mLongMsg = "";
        }
    }

    /**
     * Null and empty messages are skipped, so an AnrReason with nothing set yields an empty
     * object, or the passed-in one unchanged.
     */
    private static JSONObject b(AnrReason anrReason, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String tag = anrReason.mTag;
        if (!(tag == null || tag.equals(""))) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), anrReason.mTag);
        }
        String shortMsg = anrReason.mShortMsg;
        if (!(shortMsg == null || shortMsg.equals(""))) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), anrReason.mShortMsg);
        }
        String longMsg = anrReason.mLongMsg;
        if (!(longMsg == null || longMsg.equals(""))) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), anrReason.mLongMsg);
        }
        return jsonObject;
    }

    /**
     * Casts to AnrReason; another type throws ClassCastException.
     */
    @Override
    public final void a(b_2 jsonModel, JSONObject jsonObject) {
        a((AnrReason) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        AnrReason anrReason = (AnrReason) jsonModel;
        return b(anrReason, jsonObject);
    }
}
