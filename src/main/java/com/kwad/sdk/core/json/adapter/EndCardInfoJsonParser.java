/*
 * Maps the two int fields of AdMatrixInfo.EndCardInfo, cardShowPlayCount and cardType, to and from
 * a JSONObject keyed through StringLookup.lookup. Parsing overwrites both with optInt results, and
 * writing puts each field only when it is non-zero.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

public final class EndCardInfoJsonParser implements JsonParser2 {
  @Override
  public final void parseFields(JsonModel jsonobject,
                                JSONObject jSONObject) {
    parseFields((AdMatrixInfo.EndCardInfo) jsonobject, jSONObject);
  }

  @Override
  public final JSONObject writeFields(JsonModel jsonobject,
                                     JSONObject jSONObject) {
    return writeFields((AdMatrixInfo.EndCardInfo) jsonobject, jSONObject);
  }

  private static void parseFields(
          AdMatrixInfo.EndCardInfo endCardInfo, JSONObject jSONObject) {
    if (jSONObject == null) {
      return;
    }
    // An absent or non-numeric entry gives 0, which is the same value writeFields skips.
    endCardInfo.cardShowPlayCount = jSONObject.optInt(StringLookup.lookup("", ""));
    endCardInfo.cardType = jSONObject.optInt(StringLookup.lookup("", ""));
  }

  private static JSONObject writeFields(
          AdMatrixInfo.EndCardInfo endCardInfo,
          JSONObject jSONObject) {
    if (jSONObject == null) {
      jSONObject = new JSONObject();
    }
    // For example, cardShowPlayCount 3 with cardType 0 produces an object holding only the first
    // key, so a genuine zero cannot be told apart from a missing key.
    if (endCardInfo.cardShowPlayCount != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), endCardInfo.cardShowPlayCount);
    }
    if (endCardInfo.cardType != 0) {
      com.kwad.sdk.utils.JsonUtils.putValue(
              jSONObject, StringLookup.lookup("", ""), endCardInfo.cardType);
    }
    return jSONObject;
  }
}
