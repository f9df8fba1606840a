/*
 * Copies the two fields of an AdMatrixInfo.InstalledActivateInfo, a boolean card switch and a long
 * show time, to and from a JSONObject, taking every key from StringLookup. parse and toJson only
 * cast the generic JsonModel and pass it to a private static reader or writer, and the class
 * itself holds no state.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InstalledActivateInfoParser implements JsonParser2 {
    @Override
    public final void parse(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException if a model of another type is passed in.
        readInstalledActivateInfo((AdMatrixInfo.InstalledActivateInfo)jsonModel,
                json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeInstalledActivateInfo(
                (AdMatrixInfo.InstalledActivateInfo)jsonModel, json);
    }

    private static void readInstalledActivateInfo(
            AdMatrixInfo.InstalledActivateInfo installedActivateInfo,
            JSONObject json) {
        // A null object returns at once, so the model keeps its current field values rather than
        // being reset.
        if (json == null) {
            return;
        }
        installedActivateInfo.cardSwitch =
                json.optBoolean(StringLookup.lookup("", ""));
        installedActivateInfo.showTime =
                json.optLong(StringLookup.lookup("", ""));
    }

    private static JSONObject writeInstalledActivateInfo(
            AdMatrixInfo.InstalledActivateInfo installedActivateInfo,
            JSONObject json) {
        // The caller's object is filled in and handed back as the same instance; only a null
        // argument gets a fresh JSONObject.
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }
        // A false switch and a zero time are left out. They read back the same, because optBoolean
        // and optLong return false and 0 for a missing key.
        if (installedActivateInfo.cardSwitch) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    installedActivateInfo.cardSwitch);
        }
        if (installedActivateInfo.showTime != 0) {
            JsonUtils.putValue(result, StringLookup.lookup("", ""),
                    installedActivateInfo.showTime);
        }
        return result;
    }
}
