/*
 * Maps the code and msg of an AdLogInfo.AdLogResult to and from a JSONObject, taking every key
 * from StringLookup.lookup. The public JsonParser2 methods cast the generic JsonModel to
 * AdLogResult, so any other model throws ClassCastException, and then hand it to the typed private
 * helpers. parseFields fills the model in place. writeFields adds only non-default fields to the
 * given object, or to a fresh one, and returns it.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.adlog.AdLogInfo;

import org.json.JSONObject;

public final class AdLogResultJsonParser implements JsonParser2 {
  @Override
  public final void parseFields(JsonModel jsonobject,
                                JSONObject jSONObject) {
    parseFields((AdLogInfo.AdLogResult) jsonobject, jSONObject);
  }

  @Override
  public final JSONObject writeFields(JsonModel jsonobject,
                                     JSONObject jSONObject) {
    return writeFields((AdLogInfo.AdLogResult) jsonobject, jSONObject);
  }

  private static void parseFields(
          AdLogInfo.AdLogResult adLogResult, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // optInt yields 0 when the key is absent or the value is not numeric, and writeFields treats
    // that same 0 as "leave out".
    adLogResult.code = jSONObject.optInt(StringLookup.lookup("", ""));
    adLogResult.msg = jSONObject.optString(StringLookup.lookup("", ""));
    // optString renders a JSON null as the text of JSONObject.NULL, so this turns it back into "";
    // a real string with that same text is cleared as well.
    if (JSONObject.NULL.toString().equals(adLogResult.msg)) {
      adLogResult.msg = "";
    }
  }

  private static JSONObject writeFields(
          AdLogInfo.AdLogResult adLogResult,
          JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // A code of 0 is skipped, so parsing an object that lacks the key and then writing it again
    // produces no key.
    if (adLogResult.code != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), adLogResult.code);
    }
    if (adLogResult.msg != null &&
            !adLogResult.msg.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), adLogResult.msg);
    }
    return jSONObject;
  }
}
