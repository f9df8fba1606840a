/*
 * Maps InstallActivateReminderConfig to and from JSON. Its four int settings cover total and
 * per-app notice counts and notice appearance and continue times. Each is read with a per-key
 * default parsed from a looked-up string, and all four are always written back, zero included. A
 * missing key therefore gets its default on parse, while a built object always carries every key.
 */
package com.kwad.sdk.core.json.adapter;

import app.strings.StringLookup;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class InstallActivateReminderJsonParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel object, JSONObject json) {
    parseReminderConfig((InstallActivateReminderConfigItem.InstallActivateReminderConfig) object, json);
  }

  @Override
  public final JSONObject toJson(JsonModel object, JSONObject json) {
    return buildReminderConfigJson((InstallActivateReminderConfigItem.InstallActivateReminderConfig) object, json);
  }

  private static void parseReminderConfig(final InstallActivateReminderConfigItem.InstallActivateReminderConfig reminder_config, final JSONObject json) {
    // A null input returns early, so the config keeps its existing values and the defaults are not
    // applied.
    if (json == null) return;
    // The default is built with Integer(String) on every call and then unboxed to fit optInt's int
    // parameter.
    reminder_config.noticeTotalCount = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")));
    reminder_config.perAppNoticeCount = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")));
    reminder_config.noticeAppearTime = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")));
    reminder_config.noticeContinueTime = json.optInt(StringLookup.lookup("", ""), new Integer(StringLookup.lookup("", "")));
  }

  private static JSONObject buildReminderConfigJson(final InstallActivateReminderConfigItem.InstallActivateReminderConfig reminder_config, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    JsonUtils.putValue(json, StringLookup.lookup("", ""), reminder_config.noticeTotalCount);
    JsonUtils.putValue(json, StringLookup.lookup("", ""), reminder_config.perAppNoticeCount);
    JsonUtils.putValue(json, StringLookup.lookup("", ""), reminder_config.noticeAppearTime);
    JsonUtils.putValue(json, StringLookup.lookup("", ""), reminder_config.noticeContinueTime);
    return json;
  }
}
