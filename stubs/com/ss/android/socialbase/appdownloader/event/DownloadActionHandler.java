// Stand-in for the download library's handler of package and task events, which a host app may set.
package com.ss.android.socialbase.appdownloader.event;

import android.content.Context;

public interface DownloadActionHandler {
    void onPackageAdded(Context context, String packageName);

    void onEvent(int downloadId, int type, String packageName, int status, long time);

    void handleNotificationEvent(int downloadId, int type, String packageName, String installedPackage, String extra);

    boolean interceptAfterNotificationSuccess(int downloadId, boolean showNotification);

    boolean shouldIntercept();
}
