/*
 * Maps a request model of type com.kwad.sdk.core.request.model.b to and from a JSONObject field by
 * field, with every key supplied by StringLookup.lookup. The interface methods cast the incoming
 * b_2 and hand it to a private reader or writer. The reader fills the model from JSON, turning
 * missing strings into "" and missing numbers into 0. The writer leaves out exactly those empty or
 * zero values, so a written object read back gives the same model. Keys must stay paired between
 * reader and writer for each field, or values land in the wrong place.
 */
package com.kwad.sdk.core.b.a;

import app.strings.StringLookup;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

/**
 * Stateless mapper, so one instance can serve any number of models; the same key lookup must
 * appear in both the reader and writer for each field.
 */
public final class dh implements d_2 {
  @Override
  public final void a(b_2 model, JSONObject json) {
    // The cast throws ClassCastException if a different b_2 subtype is passed, so this mapper must
    // only be registered for this model class.
    a((com.kwad.sdk.core.request.model.b) model, json);
  }

  @Override
  public final JSONObject b(b_2 model, JSONObject json) {
    // Same cast rule as the reader; the returned object is whatever the private writer produced.
    return b((com.kwad.sdk.core.request.model.b) model, json);
  }

  /**
   * Overwrites every listed field of the model, so values already set on it are replaced, and
   * missing keys become defaults.
   */
  private static void a(com.kwad.sdk.core.request.model.b model, JSONObject json) {
    // A null source leaves the model exactly as it was instead of resetting fields to defaults.
    if (json == null) {
      return;
    }
    // optString yields "" when the key is absent, so a missing field ends up as an empty string
    // rather than null.
    model.axi = json.optString(StringLookup.lookup("", ""));
    // A value that reads as the text null, as JSONObject.NULL does, is stored as "" so callers
    // never see the literal word null.
    if (JSONObject.NULL.toString().equals(model.axi)) {
      model.axi = "";
    }
    model.aDs = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.aDs)) {
      model.aDs = "";
    }
    model.aDt = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.aDt)) {
      model.aDt = "";
    }
    model.aDu = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.aDu)) {
      model.aDu = "";
    }
    model.axj = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.axj)) {
      model.axj = "";
    }
    model.aDv = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.aDv)) {
      model.aDv = "";
    }
    model.aDw = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.aDw)) {
      model.aDw = "";
    }
    model.Uu = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.Uu)) {
      model.Uu = "";
    }
    // optInt gives 0 when the key is absent or not numeric, which matches the writer skipping
    // zero, so 0 means unset.
    model.ZH = json.optInt(StringLookup.lookup("", ""));
    model.ZJ = json.optInt(StringLookup.lookup("", ""));
    model.aDx = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.aDx)) {
      model.aDx = "";
    }
    model.ZK = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.ZK)) {
      model.ZK = "";
    }
    model.ZM = json.optInt(StringLookup.lookup("", ""));
    model.ZN = json.optInt(StringLookup.lookup("", ""));
    model.aDy = json.optInt(StringLookup.lookup("", ""));
    model.aDz = json.optInt(StringLookup.lookup("", ""));
    model.aDA = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.aDA)) {
      model.aDA = "";
    }
    model.aDB = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.aDB)) {
      model.aDB = "";
    }
    model.aDC = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.aDC)) {
      model.aDC = "";
    }
    model.aDD = json.optInt(StringLookup.lookup("", ""));
    model.aDE = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.aDE)) {
      model.aDE = "";
    }
    model.ZG = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.ZG)) {
      model.ZG = "";
    }
    model.aDF = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.aDF)) {
      model.aDF = "";
    }
    model.aDG = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.aDG)) {
      model.aDG = "";
    }
    // Unlike the string fields this may become null, because optJSONArray returns null when the
    // key is missing or not an array.
    model.aDH = json.optJSONArray(StringLookup.lookup("", ""));
    model.aDI = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.aDI)) {
      model.aDI = "";
    }
    model.aDJ = json.optInt(StringLookup.lookup("", ""));
    model.aDK = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.aDK)) {
      model.aDK = "";
    }
    model.aDL = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.aDL)) {
      model.aDL = "";
    }
    model.aDM = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.aDM)) {
      model.aDM = "";
    }
    // The only long field; optLong defaults to 0 like the int fields.
    model.aDN = json.optLong(StringLookup.lookup("", ""));
    model.aDO = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.aDO)) {
      model.aDO = "";
    }
    model.aDP = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.aDP)) {
      model.aDP = "";
    }
  }

  /**
   * Serializes the model, skipping empty strings and zero numbers so that only meaningful values
   * produce keys.
   */
  private static JSONObject b(com.kwad.sdk.core.request.model.b model, JSONObject json) {
    // With a non-null argument the fields are added to the caller's object and that same object is
    // returned; otherwise a fresh one is built.
    if (json == null) {
      json = new JSONObject();
    }
    // Each string field is written only when non-null and non-empty; for example axi = "" adds no
    // key, and reading that JSON back sets axi to "" again.
    if (model.axi != null && !model.axi.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.axi);
    }
    if (model.aDs != null && !model.aDs.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDs);
    }
    if (model.aDt != null && !model.aDt.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDt);
    }
    if (model.aDu != null && !model.aDu.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDu);
    }
    if (model.axj != null && !model.axj.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.axj);
    }
    if (model.aDv != null && !model.aDv.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDv);
    }
    if (model.aDw != null && !model.aDw.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDw);
    }
    if (model.Uu != null && !model.Uu.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.Uu);
    }
    // Numeric fields are written only when non-zero; ZH = 0 adds no key, and optInt on the missing
    // key returns 0, so the round trip holds.
    if (model.ZH != 0) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.ZH);
    }
    if (model.ZJ != 0) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.ZJ);
    }
    if (model.aDx != null && !model.aDx.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDx);
    }
    if (model.ZK != null && !model.ZK.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.ZK);
    }
    if (model.ZM != 0) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.ZM);
    }
    if (model.ZN != 0) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.ZN);
    }
    if (model.aDy != 0) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDy);
    }
    if (model.aDz != 0) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDz);
    }
    if (model.aDA != null && !model.aDA.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDA);
    }
    if (model.aDB != null && !model.aDB.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDB);
    }
    if (model.aDC != null && !model.aDC.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDC);
    }
    if (model.aDD != 0) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDD);
    }
    if (model.aDE != null && !model.aDE.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDE);
    }
    if (model.ZG != null && !model.ZG.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.ZG);
    }
    if (model.aDF != null && !model.aDF.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDF);
    }
    if (model.aDG != null && !model.aDG.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDG);
    }
    // The one field written with no guard, so its key is passed to putValue even when aDH is null.
    com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDH);
    if (model.aDI != null && !model.aDI.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDI);
    }
    if (model.aDJ != 0) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDJ);
    }
    if (model.aDK != null && !model.aDK.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDK);
    }
    if (model.aDL != null && !model.aDL.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDL);
    }
    if (model.aDM != null && !model.aDM.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDM);
    }
    // Zero check on the long field mirrors the int fields, so aDN = 0 is never written.
    if (model.aDN != 0) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDN);
    }
    if (model.aDO != null && !model.aDO.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDO);
    }
    if (model.aDP != null && !model.aDP.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.aDP);
    }
    // Returns the argument object when one was given, so callers may ignore the return value in
    // that case.
    return json;
  }
}
