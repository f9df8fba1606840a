/*
 * Maps a CommercialEvent's status, codes, message and detail to and from a JSONObject for
 * JsonParser2; the public methods cast the model and delegate to a private reader and writer.
 * Missing keys read as 0 or "", and those values are skipped on write, so an event whose fields
 * are all 0, null or "" serializes to no keys.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.commercial.event.CommercialEvent;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CommercialEventSerializer implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject object) {
      readCommercialEvent((CommercialEvent) model, object);
    }

  @Override
  public final JSONObject toJson(JsonModel object, JSONObject json) {
      return writeCommercialEvent((CommercialEvent) object, json);
    }

  private static void readCommercialEvent(CommercialEvent object, JSONObject commercialEvent) {
    // A null JSON leaves the event's fields as they were.
    if (commercialEvent == null) {
      return;
    }
    object.status = commercialEvent.optInt(StringLookup.lookup("", ""));
    object.code = commercialEvent.optInt(StringLookup.lookup("", ""));
    object.message = commercialEvent.optString(StringLookup.lookup("", ""));
    // Folds the "null" text that optString returns for a JSON null into "", so a null message and
    // a missing one look the same.
    if (JSONObject.NULL.toString().equals(object.message)) {
      object.message = "";
    }
    object.detail = commercialEvent.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(object.detail)) {
      object.detail = "";
    }
    object.subCode = commercialEvent.optInt(StringLookup.lookup("", ""));
  }

  private static JSONObject writeCommercialEvent(CommercialEvent object, JSONObject commercialEvent) {
    if (commercialEvent == null) {
      commercialEvent = new JSONObject();
    }
    // A status or code of 0 is not written, so on reading it can't be told apart from a missing
    // key.
    if (object.status != 0) {
      JsonUtils.putValue(commercialEvent, StringLookup.lookup("", ""), object.status);
    }
    if (object.code != 0) {
      JsonUtils.putValue(commercialEvent, StringLookup.lookup("", ""), object.code);
    }
    if (object.message != null && !object.message.equals("")) {
      JsonUtils.putValue(commercialEvent, StringLookup.lookup("", ""), object.message);
    }
    if (object.detail != null && !object.detail.equals("")) {
      JsonUtils.putValue(commercialEvent, StringLookup.lookup("", ""), object.detail);
    }
    if (object.subCode != 0) {
      JsonUtils.putValue(commercialEvent, StringLookup.lookup("", ""), object.subCode);
    }
    return commercialEvent;
  }
}
