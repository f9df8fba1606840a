// Stand-in for the download library's app-link launcher: views the downloaded file's URI.
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

public class AppLinkIntent extends BaseIntentLauncher {
    public AppLinkIntent(Context context, DownloadSetting setting, String uri) {
        super(context, setting, uri);
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(filePath));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
