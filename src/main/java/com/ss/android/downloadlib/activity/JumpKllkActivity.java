/*
 * Reads a jump request from the launching intent, hands it to JumpHelper, then finishes the
 * activity. A URL and a nonzero material id are needed. When the force-browser flag is set and a
 * backup URL exists, the parameterised jump is used. Otherwise the extras jump runs, and a config
 * switch decides whether the activity stays open.
 */
package com.ss.android.downloadlib.activity;

import app.strings.StringLookup;

import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.downloadlib.log.ErrorLogger;
import com.ss.android.downloadlib.util.JumpHelper;
import com.ss.android.socialbase.appdownloader.AppInstaller;

public class JumpKllkActivity extends TTDelegateActivity {

    @Override
    protected void dispatchPendingIntent() {
        final Intent intent = this.getIntent();
        if (this.getIntent() == null) {
            ErrorLogger.getInstance().logError(StringLookup.lookup("", ""));
            AppInstaller.finishActivitySafely(this);
        } else {
            String url = intent.getStringExtra(StringLookup.lookup("", ""));
            long deferentDeeplinkMaterialId = intent.getLongExtra(StringLookup.lookup("", ""), 0);
            // A missing URL, or an id of 0 (the getLongExtra default when the extra is absent),
            // logs an error and asks the activity to finish.
            if (TextUtils.isEmpty(url) || deferentDeeplinkMaterialId == 0) {
                ErrorLogger.getInstance().logError(StringLookup.lookup("", ""));
                AppInstaller.finishActivitySafely(this);
            }
            boolean isForceBrowser = intent.getBooleanExtra(StringLookup.lookup("", ""), false);
            final String backUpUrl = intent.getStringExtra(StringLookup.lookup("", ""));
            if (isForceBrowser & !TextUtils.isEmpty(backUpUrl)) {
                JumpHelper.openAppWithParams(this, url, deferentDeeplinkMaterialId, backUpUrl, true);
                AppInstaller.finishActivitySafely(this);
                return;
            }
            // WAP is allowed only when the config value is exactly 1. Any other number, or a
            // missing key (default 0), leaves it off, and the activity is then finished right
            // after the jump.
            int useWap = DownloadComponents.getConfig().optInt(StringLookup.lookup("", ""), 0);
            final boolean isWapAllowed = useWap == 1;
            JumpHelper.openIntentWithExtras(this, url, deferentDeeplinkMaterialId, isWapAllowed);
            if (!isWapAllowed) {
                AppInstaller.finishActivitySafely(this);
            }
        }
    }

    /**
     * Finishing on every pause keeps the activity from remaining behind once the jump target comes
     * to the front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppInstaller.finishActivitySafely(this);
    }
}
