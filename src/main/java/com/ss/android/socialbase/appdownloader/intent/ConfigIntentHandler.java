/*
 * Builds an intent whose action and extra keys come from decoded settings, and returns null unless
 * two decoded settings each split into exactly two parts. One pair gives the key and integer value
 * of one extra, and the other gives the key and string value of another. The constructor's value
 * and a file name, formatted by an optional template from a settings JSON object, fill two more
 * extras.
 */
package com.ss.android.socialbase.appdownloader.intent;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.rom.StringUtils2;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

public class ConfigIntentHandler extends BaseIntentLauncher {

  /**
   * IntentFactory passes a stored JSON string and the download name here, while canHandle passes
   * the default download path for both.
   */
  private String value;
  private String fileName;

  public ConfigIntentHandler(Context context, DownloadSetting setting, String path, String value, String fileName) {
    super(context, setting, path);
    this.value = value;
    this.fileName = fileName;
  }

  @Override
  public Intent createIntent() {
    String baseValue = setting.optString(StringLookup.lookup("", ""));
    String action = StringUtils2.decode(setting.optString(StringLookup.lookup("", "")), baseValue);
    String valueKey = StringUtils2.decode(setting.optString(StringLookup.lookup("", "")), baseValue);
    String versionStr = StringUtils2.decode(setting.optString(StringLookup.lookup("", "")), baseValue);
    // The split must yield exactly two parts. versions[1] is later parsed with Integer.parseInt,
    // so a non-numeric second part throws NumberFormatException out of createIntent.
    if (!TextUtils.isEmpty(versionStr) && versionStr.split(StringLookup.lookup("", "")).length == 2) {
      String[] versions = versionStr.split(StringLookup.lookup("", ""));
      String fileNameKey = StringUtils2.decode(setting.optString(StringLookup.lookup("", "")), baseValue);
      String md5Str = StringUtils2.decode(setting.optString(StringLookup.lookup("", "")), baseValue);
      if (!TextUtils.isEmpty(md5Str) && md5Str.split(StringLookup.lookup("", "")).length == 2) {
        String[] md5s = md5Str.split(StringLookup.lookup("", ""));
        JSONObject jsonObject1 = setting.optJSONObject(StringLookup.lookup("", ""));
        // Stays null when the settings hold no such JSON object, and the file name extra is then
        // put as null.
        String fileNameTemplate = null;
        if (jsonObject1 != null) {
          String pathKeyTemplate = jsonObject1.optString(StringLookup.lookup("", ""));
          // The template is applied with String.format only when it contains the looked-up marker;
          // a format error falls back to the plain file name.
          if (!TextUtils.isEmpty(pathKeyTemplate) && pathKeyTemplate.contains(StringLookup.lookup("", ""))) {
            try {
              fileNameTemplate = String.format(pathKeyTemplate, this.fileName);
            } catch (Throwable e) {
              fileNameTemplate = this.fileName;
            }
          } else {
            fileNameTemplate = this.fileName;
          }

          // keep only the last 255 characters
          if (fileNameTemplate.length() > 255) {
            // For example, a 300-character name becomes substring(45), which is its last 255
            // characters.
            fileNameTemplate = fileNameTemplate.substring(fileNameTemplate.length() - 255);
          }
        }

        Intent intent = new Intent(action);
        intent.putExtra(md5s[0], md5s[1]);
        intent.putExtra(valueKey, value);
        intent.putExtra(fileNameKey, fileNameTemplate);
        intent.putExtra(versions[0], Integer.parseInt(versions[1]));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }
}
