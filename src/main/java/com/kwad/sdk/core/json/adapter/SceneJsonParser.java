/*
 * Copies the fields of a SceneImpl to and from a JSON object. fill reads each key into the model,
 * and toJson writes the fields back while skipping scalars that hold their default. The four
 * nested parts (URL package, ad label, splash extra data and native ad extra data) are built fresh
 * and given their own sub-object to parse, and on output are passed to JsonUtils.putModel. The
 * defaults toJson leaves out are the same values the opt getters return for a missing key, so
 * reading toJson's output back restores the same scalar values.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.internal.api.AdLabelImpl;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;

import org.json.JSONObject;

public final class SceneJsonParser implements JsonParser2 {
    /**
     * Every field is overwritten even when its key is missing: numbers fall to 0, strings to the
     * empty string, and the nested objects are replaced by new instances. No value from an earlier
     * fill survives. A null jsonObject is the only case that leaves the model untouched.
     */
    private static void fillScene(SceneImpl sceneImpl, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // A new URLPackage is created before parsing. optJSONObject yields null when the key is
        // absent or not an object, and that result goes straight to parseJson.
        sceneImpl.urlPackage = new URLPackage();
        sceneImpl.urlPackage.parseJson(jsonObject.optJSONObject(StringLookup.lookup("","")));

        sceneImpl.posId = jsonObject.optLong(StringLookup.lookup("",""));

        sceneImpl.entryScene = jsonObject.optLong(StringLookup.lookup("",""));

        sceneImpl.adNum = jsonObject.optInt(StringLookup.lookup("",""));

        sceneImpl.action = jsonObject.optInt(StringLookup.lookup("",""));

        sceneImpl.width = jsonObject.optInt(StringLookup.lookup("",""));

        sceneImpl.height = jsonObject.optInt(StringLookup.lookup("",""));

        sceneImpl.adStyle = jsonObject.optInt(StringLookup.lookup("",""));

        sceneImpl.screenOrientation = jsonObject.optInt(StringLookup.lookup("",""));

        sceneImpl.mKsAdLabel = new AdLabelImpl();
        sceneImpl.mKsAdLabel.parseJson(jsonObject.optJSONObject(StringLookup.lookup("","")));

        sceneImpl.splashExtraData = new SplashExtraDataImpl();
        sceneImpl.splashExtraData.parseJson(jsonObject.optJSONObject(StringLookup.lookup("","")));

        sceneImpl.nativeAdExtraData = new NativeAdExtraDataImpl();
        sceneImpl.nativeAdExtraData.parseJson(jsonObject.optJSONObject(StringLookup.lookup("","")));

        sceneImpl.promoteId = jsonObject.optString(StringLookup.lookup("",""));
        // optString returns the text null for a JSON null, so that text is mapped to the empty
        // string. A real string value spelled null is cleared the same way; for example, a null
        // value under this key leaves promoteId empty.
        if (JSONObject.NULL.toString().equals(sceneImpl.promoteId)) {
            sceneImpl.promoteId = "";
        }

        sceneImpl.comment = jsonObject.optString(StringLookup.lookup("",""));
        if (JSONObject.NULL.toString().equals(sceneImpl.comment)) {
            sceneImpl.comment = "";
        }

        sceneImpl.userCommRateBuying = jsonObject.optLong(StringLookup.lookup("",""));

        sceneImpl.userCommRateSharing = jsonObject.optLong(StringLookup.lookup("",""));

        sceneImpl.backUrl = jsonObject.optString(StringLookup.lookup("",""));
        if (JSONObject.NULL.toString().equals(sceneImpl.backUrl)) {
            sceneImpl.backUrl = "";
        }

        sceneImpl.bidResponse = jsonObject.optString(StringLookup.lookup("",""));
        if (JSONObject.NULL.toString().equals(sceneImpl.bidResponse)) {
            sceneImpl.bidResponse = "";
        }

        sceneImpl.bidResponseV2 = jsonObject.optString(StringLookup.lookup("",""));
        if (JSONObject.NULL.toString().equals(sceneImpl.bidResponseV2)) {
            sceneImpl.bidResponseV2 = "";
        }
    }

    /**
     * When the caller supplies an object, the fields are added to it in place and that same object
     * is returned. Only a null argument leads to a new object.
     */
    private static JSONObject sceneToJson(SceneImpl sceneImpl, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // The four nested models go to putModel with no check, unlike the scalar fields below,
        // which are written only when non-zero or non-empty.
        com.kwad.sdk.utils.JsonUtils.putModel(jsonObject, StringLookup.lookup("",""), sceneImpl.urlPackage);
        // Zero counts as unset and is left out. For example, posId 0 writes no key, and fill later
        // reads the absent key back as 0.
        if (sceneImpl.posId != 0L) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), sceneImpl.posId);
        }
        if (sceneImpl.entryScene != 0L) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), sceneImpl.entryScene);
        }
        if (sceneImpl.adNum != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), sceneImpl.adNum);
        }
        if (sceneImpl.action != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), sceneImpl.action);
        }
        if (sceneImpl.width != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), sceneImpl.width);
        }
        if (sceneImpl.height != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), sceneImpl.height);
        }
        if (sceneImpl.adStyle != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), sceneImpl.adStyle);
        }
        if (sceneImpl.screenOrientation != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), sceneImpl.screenOrientation);
        }
        com.kwad.sdk.utils.JsonUtils.putModel(jsonObject, StringLookup.lookup("",""), sceneImpl.mKsAdLabel);
        com.kwad.sdk.utils.JsonUtils.putModel(jsonObject, StringLookup.lookup("",""), sceneImpl.splashExtraData);
        com.kwad.sdk.utils.JsonUtils.putModel(jsonObject, StringLookup.lookup("",""), sceneImpl.nativeAdExtraData);
        // Null and empty strings are both left out, and fill reads either back as the empty
        // string. A null field therefore comes back empty after a round trip.
        if (sceneImpl.promoteId != null && !sceneImpl.promoteId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), sceneImpl.promoteId);
        }
        if (sceneImpl.comment != null && !sceneImpl.comment.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), sceneImpl.comment);
        }
        if (sceneImpl.userCommRateBuying != 0L) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), sceneImpl.userCommRateBuying);
        }
        if (sceneImpl.userCommRateSharing != 0L) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), sceneImpl.userCommRateSharing);
        }
        if (sceneImpl.backUrl != null && !sceneImpl.backUrl.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), sceneImpl.backUrl);
        }
        if (sceneImpl.bidResponse != null && !sceneImpl.bidResponse.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), sceneImpl.bidResponse);
        }
        if (sceneImpl.bidResponseV2 != null && !sceneImpl.bidResponseV2.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringLookup.lookup("",""), sceneImpl.bidResponseV2);
        }
        return jsonObject;
    }

    /**
     * The cast throws ClassCastException for any model that is not a SceneImpl, so callers must
     * pair this parser with that type.
     */
    @Override
    public final void fill(JsonModel model, JSONObject jsonObject) {
        fillScene((SceneImpl) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
        return sceneToJson((SceneImpl) model, jsonObject);
    }
}
