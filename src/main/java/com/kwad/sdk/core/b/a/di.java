/*
 * Maps a web view model with a url and a package name to and from JSON, with keys supplied by
 * StringLookup.lookup; strings absent or reading as null become "", and the writer skips empty
 * values so a round trip preserves them.
 */
package com.kwad.sdk.core.b.a;

import app.strings.StringLookup;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

public final class di implements d_2 {
  @Override
  public final void a(b_2 model, JSONObject json) {
    // Casting to a_2 means this mapper throws ClassCastException for any other b_2.
    a((com.kwad.components.core.webview.a.a.a_2) model, json);
  }

  @Override
  public final JSONObject b(b_2 model, JSONObject json) {
    return b((com.kwad.components.core.webview.a.a.a_2) model, json);
  }

  private static void a(com.kwad.components.core.webview.a.a.a_2 model, JSONObject json) {
    // A null source leaves the model unchanged.
    if (json == null) {
      return;
    }
    model.url = json.optString(StringLookup.lookup("", ""));
    // Turns a JSON null read as text into "", so the url is empty instead of the word null.
    if (JSONObject.NULL.toString().equals(model.url)) {
      model.url = "";
    }
    model.packageName = json.optString(StringLookup.lookup("", ""));
    if (JSONObject.NULL.toString().equals(model.packageName)) {
      model.packageName = "";
    }
  }

  private static JSONObject b(com.kwad.components.core.webview.a.a.a_2 model, JSONObject json) {
    // Builds a new object only when none was given; otherwise it adds to the caller's.
    if (json == null) {
      json = new JSONObject();
    }
    // Empty or null values add no key, matching the reader's "" default.
    if (model.url != null && !model.url.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.url);
    }
    if (model.packageName != null && !model.packageName.equals("")) {
      com.kwad.sdk.utils.x.putValue(json, StringLookup.lookup("", ""), model.packageName);
    }
    // Returns the same object that received the values.
    return json;
  }
}
