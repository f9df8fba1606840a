/*
 * Builds an intent whose action joins DownloadConstants.LOWER_OPPO with a looked-up suffix,
 * carrying the file path, two integer extras set to 1 and one true flag, and starts it in a new,
 * cleared task with no history.
 */
package com.ss.android.socialbase.appdownloader.intent;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

public class OppoExtraIntentHandler extends BaseIntentLauncher {

  public OppoExtraIntentHandler(Context context, DownloadSetting setting, String path) {
    super(context, setting, path);
  }

  @Override
  public Intent createIntent() {
    android.content.Intent mIntent = new android.content.Intent(DownloadConstants.LOWER_OPPO + StringLookup.lookup("", ""));
    // Unlike OppoIntentHandler, this class adds a second integer extra and a boolean extra on top
    // of the path.
    mIntent.putExtra(StringLookup.lookup("", ""), filePath);
    mIntent.putExtra(StringLookup.lookup("", ""), 1);
    mIntent.putExtra(StringLookup.lookup("", ""), 1);
    mIntent.putExtra(StringLookup.lookup("", ""), true);

    mIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    mIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_HISTORY);
    return mIntent;
  }
}
