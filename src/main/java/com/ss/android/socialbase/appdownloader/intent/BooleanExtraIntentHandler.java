/*
 * Builds a fixed intent from a looked-up action and looked-up extra names, carrying the file path
 * and two true flags, and starts it in a new, cleared task with no history entry.
 */
package com.ss.android.socialbase.appdownloader.intent;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

public class BooleanExtraIntentHandler extends BaseIntentLauncher {

  public BooleanExtraIntentHandler(Context context, DownloadSetting setting, String path) {
    super(context, setting, path);
  }

  @Override
  public Intent createIntent() {
    Intent mIntent = new Intent(StringLookup.lookup("", ""));
    mIntent.putExtra(StringLookup.lookup("", ""), filePath);
    mIntent.putExtra(StringLookup.lookup("", ""), true);
    mIntent.putExtra(StringLookup.lookup("", ""), true);
    mIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    // NO_HISTORY keeps the launched activity off the back stack once the user leaves it.
    mIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_HISTORY);
    return mIntent;
  }
}
