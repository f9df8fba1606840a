/*
 * Reads and writes the two int fields status and progress of
 * com.kwad.components.core.webview.a.a.b against a JSONObject, using keys from StringLookup.get.
 * Methods a and b cast the model and delegate to readFields and writeFields, and a value of 0 is
 * omitted on write and restored on read.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

public final class DownloadStatusParser implements d_2 {
    @Override
    public final void a(final b_2 jsonModel, final JSONObject jSONObject) {
        // The cast throws ClassCastException for any other model type.
        readFields(((com.kwad.components.core.webview.a.a.b) jsonModel), jSONObject);
    }

    @Override
    public final JSONObject b(final b_2 jsonModel, final JSONObject jSONObject) {
        return writeFields(((com.kwad.components.core.webview.a.a.b) jsonModel), jSONObject);
    }

    private static void readFields(final com.kwad.components.core.webview.a.a.b downloadStatusInfo, final JSONObject paramJSONObject) {
        // A null source leaves status and progress unchanged.
        if (paramJSONObject == null) {
            return;
        }
        // Missing keys give 0 through optInt; an empty object sets status = 0 and progress = 0.
        downloadStatusInfo.status = paramJSONObject.optInt(StringLookup.get("", ""));
        downloadStatusInfo.progress = paramJSONObject.optInt(StringLookup.get("", ""));
    }

    private static JSONObject writeFields(final com.kwad.components.core.webview.a.a.b downloadStatusInfo, JSONObject paramJSONObject) {
        if (paramJSONObject == null)
            paramJSONObject = new JSONObject();
        // Zero values are left out, and readFields' default of 0 restores them. Progress 50 is
        // written; progress 0 is not.
        if (downloadStatusInfo.status != 0)
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadStatusInfo.status);
        if (downloadStatusInfo.progress != 0)
            com.kwad.sdk.utils.x.putValue(paramJSONObject, StringLookup.get("", ""), downloadStatusInfo.progress);
        // The returned object is the caller's, or a new one when null was passed.
        return paramJSONObject;
    }
}
