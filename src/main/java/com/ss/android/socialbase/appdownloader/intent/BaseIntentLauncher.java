/*
 * Holds the context, settings and file path that the launcher subclasses share, and checks whether
 * the intent a subclass builds in createIntent resolves to an activity through the package
 * manager.
 */
package com.ss.android.socialbase.appdownloader.intent;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

public abstract class BaseIntentLauncher implements LaunchHandler {

  protected final Context context;
  protected final DownloadSetting setting;
  protected final String filePath;

  public BaseIntentLauncher(Context context, DownloadSetting setting, String filePath) {
    this.context = context;
    this.setting = setting;
    this.filePath = filePath;
  }

  public boolean isAvailable() {
    // A null context gives false before createIntent is ever called.
    if (context == null) {
      return false;
    }

    Intent intent = createIntent();
    // If createIntent returns null, the exception from resolveActivity is caught below and the
    // method returns false.
    try {
      if (intent.resolveActivity(context.getPackageManager()) != null) {
        return true;
      }
    } catch (Throwable th) {
      // The error is logged only when debug logging is on; otherwise the failure passes silently.
      if (Logger.debug()) {
        Log.e(StringLookup.lookup("", ""),
                StringLookup.lookup("", ""), th);
      }
    }
    return false;
  }
}
