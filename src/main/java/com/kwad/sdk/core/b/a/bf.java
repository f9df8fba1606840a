/*
 * Converts a com.kwad.sdk.commercial.a.b to and from a JSONObject. The a method casts the model
 * and fills its int, string and long fields from JSON, and the b method casts it and writes them
 * back. Keys are fetched through StringLookup. Reading maps missing values to 0 or an empty
 * string, and writing leaves out 0 and empty or null values, so an all-default model produces no
 * keys.
 */
package com.kwad.sdk.core.b.a;

import app.strings.StringLookup;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

public final class bf implements d_2 {
    /**
     * Does nothing if jsonObject is null, so fields keep their previous values. Otherwise every
     * field is overwritten, including those whose key is absent.
     */
    private static void a(com.kwad.sdk.commercial.a.b downloadEventInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        downloadEventInfo.status = jsonObject.optInt(StringLookup.lookup("", ""));
        // Each string field below gets the same JSONObject.NULL check, since optString turns a
        // JSON null into that text.
        downloadEventInfo.url = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(downloadEventInfo.url)) {
            downloadEventInfo.url = "";
        }
        downloadEventInfo.arD = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(downloadEventInfo.arD)) {
            downloadEventInfo.arD = "";
        }
        downloadEventInfo.downloadId = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(downloadEventInfo.downloadId)) {
            downloadEventInfo.downloadId = "";
        }
        downloadEventInfo.arE = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(downloadEventInfo.arE)) {
            downloadEventInfo.arE = "";
        }
        downloadEventInfo.arF = jsonObject.optString(StringLookup.lookup("", ""));
        if (JSONObject.NULL.toString().equals(downloadEventInfo.arF)) {
            downloadEventInfo.arF = "";
        }
        // The three longs and the two trailing ints use optLong and optInt, which fall back to 0
        // for absent values and truncate fractional numbers, so 12.7 reads as 12.
        downloadEventInfo.arG = jsonObject.optLong(StringLookup.lookup("", ""));
        downloadEventInfo.downloadTime = jsonObject.optLong(StringLookup.lookup("", ""));
        downloadEventInfo.arH = jsonObject.optLong(StringLookup.lookup("", ""));
        downloadEventInfo.arI = jsonObject.optInt(StringLookup.lookup("", ""));
        downloadEventInfo.arJ = jsonObject.optInt(StringLookup.lookup("", ""));
    }

    /**
     * Mirrors a in field order: each value is added only when non-zero or non-empty, into the
     * given object or a new one, which is returned.
     */
    private static JSONObject b(com.kwad.sdk.commercial.a.b downloadEventInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // A status of 0 is treated like absence: it is dropped here and read back as 0.
        int status = downloadEventInfo.status;
        if (status != 0) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), status);
        }
        String url = downloadEventInfo.url;
        if (!(url == null || url.equals(""))) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), downloadEventInfo.url);
        }
        String arD = downloadEventInfo.arD;
        if (!(arD == null || arD.equals(""))) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), downloadEventInfo.arD);
        }
        String downloadId = downloadEventInfo.downloadId;
        if (!(downloadId == null || downloadId.equals(""))) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), downloadEventInfo.downloadId);
        }
        String arE = downloadEventInfo.arE;
        if (!(arE == null || arE.equals(""))) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), downloadEventInfo.arE);
        }
        String arF = downloadEventInfo.arF;
        if (!(arF == null || arF.equals(""))) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), downloadEventInfo.arF);
        }
        long arG = downloadEventInfo.arG;
        if (arG != 0) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), arG);
        }
        long downloadTime = downloadEventInfo.downloadTime;
        if (downloadTime != 0) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), downloadTime);
        }
        long arH = downloadEventInfo.arH;
        if (arH != 0) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), arH);
        }
        int arI = downloadEventInfo.arI;
        if (arI != 0) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), arI);
        }
        int arJ = downloadEventInfo.arJ;
        if (arJ != 0) {
            com.kwad.sdk.utils.x.putValue(jsonObject, StringLookup.lookup("", ""), arJ);
        }
        return jsonObject;
    }

    /**
     * Casts to com.kwad.sdk.commercial.a.b; another model type throws ClassCastException.
     */
    @Override
    public final void a(b_2 jsonModel, JSONObject jsonObject) {
        a((com.kwad.sdk.commercial.a.b) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject b(b_2 jsonModel, JSONObject jsonObject) {
        com.kwad.sdk.commercial.a.b downloadEventInfo = (com.kwad.sdk.commercial.a.b) jsonModel;
        return b(downloadEventInfo, jsonObject);
    }
}
