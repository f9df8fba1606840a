/*
 * Builds an intent entirely from a JSON config: action, optional category, flags, an optional data
 * URI formatted from the file path, an optional file path extra, and typed extras. A second JSON
 * object maps each extra's key to a type name, and putTypedExtra reads the value with the
 * JSONObject getter that matches that name.
 */
package com.ss.android.socialbase.appdownloader.intent;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonIntentHandler extends BaseIntentLauncher {

  private final JSONObject config;

  public JsonIntentHandler(Context context, DownloadSetting setting, String filePath, JSONObject config) {
    super(context, setting, filePath);
    this.config = config;
  }

  private static void putJsonExtras(@NonNull Intent intent, JSONObject extras, JSONObject extraTypes) {
    // Nothing is added unless both objects exist and hold the same number of keys. A key absent
    // from the type map gets an empty string from optString and is still passed on.
    if (extras == null || extraTypes == null || extras.length() != extraTypes.length() || intent == null)
      return;
    Iterator<String> keys = extras.keys();
    if (keys != null) {
      while (keys.hasNext()) {
        String key = keys.next();
        String type = extraTypes.optString(key);
        if (type != null) {
          putTypedExtra(extras, key, type, intent);
        }
      }
    }
  }

  @Override
  public Intent createIntent() {
    String action = config.optString(StringLookup.lookup("", ""));
    String category = config.optString(StringLookup.lookup("", ""));
    // Without a flag entry, the intent gets NEW_TASK, NO_HISTORY and CLEAR_TASK. A configured
    // value replaces all three, because setFlags overwrites rather than adds.
    int flag = config.optInt(StringLookup.lookup("", ""), Intent.FLAG_ACTIVITY_NEW_TASK |
            Intent.FLAG_ACTIVITY_NO_HISTORY |
            Intent.FLAG_ACTIVITY_CLEAR_TASK);
    String filePathKey = config.optString(StringLookup.lookup("", ""));
    String filePathFormat = config.optString(StringLookup.lookup("", ""));

    JSONObject extras = config.optJSONObject(StringLookup.lookup("", ""));
    JSONObject extraTypes = config.optJSONObject(StringLookup.lookup("", ""));

    // An empty or missing action returns null before any intent is built.
    if (TextUtils.isEmpty(action)) {
      return null;
    }

    Intent intent = new Intent(action);
    if (!TextUtils.isEmpty(category)) {
      intent.addCategory(category);
    }
    if (!TextUtils.isEmpty(filePathFormat)) {
      try {
        // The format receives the file path as its only argument. For example, a format with one
        // %s yields that string with the path in place of %s. Any format or parse error leaves the
        // intent without data.
        Uri uri = Uri.parse(String.format(filePathFormat, filePath));
        intent.setData(uri);
      } catch (Throwable th) {
      }
    }
    intent.setFlags(flag);
    if (!TextUtils.isEmpty(filePathKey)) {
      intent.putExtra(filePathKey, filePath);
    }

    putJsonExtras(intent, extras, extraTypes);

    return intent;
  }

  /**
   * The type name picks the getter. For example, the first branch's optInt turns a stored "5" or
   * 5.0 into the int 5. A type that matches none of the names adds nothing.
   */
  private static void putTypedExtra(JSONObject extras, String key, String type, Intent intent) {
    if (type.equals(StringLookup.lookup("", ""))) {
      intent.putExtra(key, extras.optInt(key));
    } else if (type.equals(StringLookup.lookup("", ""))) {
      intent.putExtra(key, extras.optBoolean(key));
    } else if (type.equals(StringLookup.lookup("", ""))) {
      intent.putExtra(key, extras.optLong(key));
    } else if (type.equals(StringLookup.lookup("", ""))) {
      intent.putExtra(key, extras.optDouble(key));
    } else if (type.equals(StringLookup.lookup("", ""))) {
      intent.putExtra(key, extras.optString(key));
    }
  }
}
