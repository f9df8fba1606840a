/*
 * Builds an intent from a single looked-up action with no extras and never reads settings or path,
 * so the constructor leaves both base fields null.
 */
package com.ss.android.socialbase.appdownloader.intent;

import app.strings.StringLookup;

import android.content.Context;
import android.content.Intent;

public class DefaultIntentHandler extends BaseIntentLauncher {

  public DefaultIntentHandler(Context context) {
    super(context, null, null);
  }

  @Override
  public Intent createIntent() {
    Intent intent = new Intent(StringLookup.lookup("", ""));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    return intent;
  }
}
