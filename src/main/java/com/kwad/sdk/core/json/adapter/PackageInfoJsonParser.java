/*
 * Reads and writes the single packageName string of a PackageInfo2 against a JSONObject. parseJson
 * and toJson cast the model to PackageInfo2 and delegate to readFields and writeFields.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.components.core.webview.jshandler.PackageHandler.PackageInfo2;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PackageInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((PackageInfo2) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((PackageInfo2) jsonModel, jSONObject);
    }

    private static void readFields(PackageInfo2 packageInfo2, JSONObject jSONObject) {
        if (jSONObject != null) {
            packageInfo2.packageName = jSONObject.optString(StringLookup.lookup("", ""));
            // A JSON null arrives from optString as the text "null"; that and a literal "null"
            // both become "", and a missing key gives "" as well.
            if (JSONObject.NULL.toString().equals(packageInfo2.packageName)) {
                packageInfo2.packageName = "";
            }
        }
    }

    private static JSONObject writeFields(PackageInfo2 packageInfo2, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null and "" are not written, so the key is absent and reading it back yields "".
        if (!(packageInfo2.packageName == null || packageInfo2.packageName.equals(""))) {
            JsonUtils.putValue(jSONObject, StringLookup.lookup("", ""), packageInfo2.packageName);
        }
        return jSONObject;
    }
}
