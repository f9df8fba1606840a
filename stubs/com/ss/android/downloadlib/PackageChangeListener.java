// Stand-in for the ad download library's handler of package and task events that it sets on the download runtime:
// an added package goes to the ad library's install handling; the other events need nothing here.
package com.ss.android.downloadlib;

import android.content.Context;

import com.ss.android.socialbase.appdownloader.api.DownloadActionHandler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class PackageChangeListener implements DownloadActionHandler {
    @Override
    public void onPackageAdded(Context context, String packageName) {
        DownloadEventHandler.getInstance().onPackageInstalled(packageName);
    }

    @Override
    public void onEvent(int downloadId, int type, String packageName, int status, long time) {
    }

    @Override
    public void handleNotificationEvent(int downloadId, int type, String packageName, String installedPackage, String extra) {
    }

    @Override
    public boolean interceptAfterNotificationSuccess(int downloadId, boolean showNotification) {
        return false;
    }

    @Override
    public boolean shouldIntercept() {
        return false;
    }

    @Override
    public void onCancel(DownloadInfo info) {
    }
}
