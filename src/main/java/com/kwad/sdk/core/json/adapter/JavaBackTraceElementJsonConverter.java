/*
 * Serializes one JavaBackTraceElement, a declaring-class string plus the three boolean flags
 * mIsTitle, mIsCausedBy and mIsNative, to and from a JSONObject. parseFields and toJson cast the
 * JsonModel and forward it to readFields and writeFields. Flags are written only when true and the
 * class name only when non-empty, so an element with an empty class name and all flags false
 * produces an empty object.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

public final class JavaBackTraceElementJsonConverter implements com.kwad.sdk.core.JsonParser2 {

  private static void readFields(
    com.kwad.sdk.crash.message.JavaBackTraceElement backTraceElement, org.json.JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      return;
    }
    backTraceElement.mDeclaringClass = jsonObject.optString(StringLookup.lookup("", ""));
    // optString yields "null" for a JSON null value
    if (org.json.JSONObject.NULL.toString().equals(backTraceElement.mDeclaringClass)) {
      backTraceElement.mDeclaringClass = "";
    }
    // optBoolean gives false for a missing key, and it also accepts the strings "true" and "false"
    // in any letter case.
    backTraceElement.mIsTitle = jsonObject.optBoolean(StringLookup.lookup("", ""));
    backTraceElement.mIsCausedBy = jsonObject.optBoolean(StringLookup.lookup("", ""));
    backTraceElement.mIsNative = jsonObject.optBoolean(StringLookup.lookup("", ""));
  }

  private static org.json.JSONObject writeFields(
    com.kwad.sdk.crash.message.JavaBackTraceElement backTraceElement, org.json.JSONObject jsonObject
  ) {
    if (jsonObject == null) {
      jsonObject = new org.json.JSONObject();
    }
    // The null check comes first so equals is never called on null. A null name and an empty name
    // both leave the key out.
    if (backTraceElement.mDeclaringClass != null && !backTraceElement.mDeclaringClass.equals("")) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), backTraceElement.mDeclaringClass
      );
    }
    // Each flag is written only when set, which mirrors the false that optBoolean returns for an
    // absent key.
    if (backTraceElement.mIsTitle) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), backTraceElement.mIsTitle
      );
    }
    if (backTraceElement.mIsCausedBy) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), backTraceElement.mIsCausedBy
      );
    }
    if (backTraceElement.mIsNative) {
      com.kwad.sdk.utils.JsonUtils.putValue(
        jsonObject, StringLookup.lookup("", ""), backTraceElement.mIsNative
      );
    }

    return jsonObject;
  }

  @Override
  public final void parseFields(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    readFields((com.kwad.sdk.crash.message.JavaBackTraceElement) model, json);
  }

  @Override
  public final org.json.JSONObject toJson(
    com.kwad.sdk.core.JsonModel model, org.json.JSONObject json) {
    return writeFields((com.kwad.sdk.crash.message.JavaBackTraceElement) model, json);
  }
}
