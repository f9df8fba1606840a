// Stand-in for the download library's progress notification under its short name.
package com.ss.android.socialbase.appdownloader.e;

import android.content.Context;

import com.ss.android.socialbase.appdownloader.notification.DownloadProgressNotification;

public class a extends DownloadProgressNotification {
    public a(Context context, int id, String title, String path, String name, String extra) {
        super(context, id, title, path, name, extra);
    }
}
