// Stand-in for the download library's installer-intent base under its short name: the intent launcher with its setting and file.
package com.ss.android.socialbase.appdownloader.a;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.appdownloader.intent.BaseIntentLauncher;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

public abstract class a extends BaseIntentLauncher {
    protected final DownloadSetting b;
    protected final String c_3;

    public a(Context context, DownloadSetting downloadSetting, String filePath) {
        super(context, downloadSetting, filePath);
        this.b = downloadSetting;
        this.c_3 = filePath;
    }

    public abstract Intent b();

    @Override
    public Intent createIntent() {
        return b();
    }
}
