/*
 * Builds an intent whose extra keys and action name come from the download settings, each passed
 * through StringUtils2.decode with one shared base value read from the same settings. The file
 * path, a looked-up string and a true flag are added as extras, and the intent starts in a new,
 * cleared task.
 */
package com.ss.android.socialbase.appdownloader.intent;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.appdownloader.rom.StringUtils2;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

public class ActionIntentHandler extends BaseIntentLauncher {

  public ActionIntentHandler(Context context, DownloadSetting setting, String path) {
    super(context, setting, path);
  }

  @Override
  public Intent createIntent() {
    // The base value is read once and reused for all four decodes below, so every key depends on
    // this same setting.
    String baseValue = setting.optString(StringLookup.lookup("", ""));

    String pathKey = StringUtils2.decode(setting.optString(StringLookup.lookup("", "")), baseValue);
    String valueKey = StringUtils2.decode(setting.optString(StringLookup.lookup("", "")), baseValue);
    String resolverKey = StringUtils2.decode(setting.optString(StringLookup.lookup("", "")), baseValue);
    String actionName = StringUtils2.decode(setting.optString(StringLookup.lookup("", "")), baseValue);

    Intent mIntent = new Intent();
    mIntent.putExtra(pathKey, filePath);
    mIntent.putExtra(valueKey, StringLookup.lookup("", ""));
    mIntent.putExtra(resolverKey, true);
    mIntent.setAction(actionName);
    mIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return mIntent;
  }
}
