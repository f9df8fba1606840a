/*
 * Maps the DownloadStatus model of AppInstallHandler to and from JSON. Parsing reads status,
 * progress, the two byte counts and speed, and absent keys become 0 through optInt and optLong.
 * Building writes only non-zero fields. Because 0 is both the omitted value and the read default,
 * a status read back from built JSON matches the original.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DownloadStatusJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel object, JSONObject json) {
    parseDownloadStatus((com.kwad.components.core.webview.jshandler.AppInstallHandler.DownloadStatus) object, json);
  }

  @Override
  public final JSONObject toJson(JsonModel object, JSONObject json) {
    return buildDownloadStatusJson((com.kwad.components.core.webview.jshandler.AppInstallHandler.DownloadStatus) object, json);
  }

  private static void parseDownloadStatus(final com.kwad.components.core.webview.jshandler.AppInstallHandler.DownloadStatus download_status, final JSONObject json) {
    // A null input leaves every field of download_status unchanged rather than zeroing it.
    if (json == null) return;
    download_status.status = json.optInt(StringLookup.lookup("", ""));
    download_status.progress = json.optInt(StringLookup.lookup("", ""));
    // The byte counts use optLong, so totals beyond the int range (above about 2.1 GB) are kept
    // whole.
    download_status.soFarBytes = json.optLong(StringLookup.lookup("", ""));
    download_status.totalBytes = json.optLong(StringLookup.lookup("", ""));
    download_status.speed = json.optInt(StringLookup.lookup("", ""));
  }

  private static JSONObject buildDownloadStatusJson(final com.kwad.components.core.webview.jshandler.AppInstallHandler.DownloadStatus download_status, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // A zero status is skipped, so status 0 with progress 40 yields JSON holding only the progress
    // key.
    if (download_status.status != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), download_status.status);
    }
    if (download_status.progress != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), download_status.progress);
    }
    if (download_status.soFarBytes != 0L) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), download_status.soFarBytes);
    }
    if (download_status.totalBytes != 0L) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), download_status.totalBytes);
    }
    if (download_status.speed != 0) {
      JsonUtils.putValue(json, StringLookup.lookup("", ""), download_status.speed);
    }
    return json;
  }
}
