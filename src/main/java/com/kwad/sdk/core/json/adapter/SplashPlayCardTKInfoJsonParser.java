/*
 * Reads and writes the tkTimeout integer of AdMatrixInfo.SplashPlayCardTKInfo, with the two
 * interface methods casting to that type and calling the static helpers.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class SplashPlayCardTKInfoJsonParser implements JsonParser2 {


  @Override
  public final void parseJson(JsonModel jsonmodel, JSONObject json) {
    SplashPlayCardTKInfoJsonParser.applyJson((AdMatrixInfo.SplashPlayCardTKInfo) jsonmodel, json);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
    return SplashPlayCardTKInfoJsonParser.buildJson((AdMatrixInfo.SplashPlayCardTKInfo) jsonmodel, json);
  }

  private static void applyJson(AdMatrixInfo.SplashPlayCardTKInfo splashplaycardtkinfo, JSONObject json) {
    if (json == null) {
      return;
    }
    // The fallback for a missing or non-numeric key is parsed from a looked-up string on every
    // call. If that string is not a decimal integer, the Integer constructor throws
    // NumberFormatException.
    splashplaycardtkinfo.tkTimeout = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")).intValue());
  }

  private static JSONObject buildJson(AdMatrixInfo.SplashPlayCardTKInfo splashplaycardtkinfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Unlike the zero-skipping writers, tkTimeout is written even when it is zero, because an
    // absent key would read back as the fallback rather than as zero.
    JsonUtils.putValue(json, StringLookup.lookup("", ""), splashplaycardtkinfo.tkTimeout);
    return json;
  }
}
