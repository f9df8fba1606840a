// Stand-in for the MobAd SDK's listener of a video ad's player page: the player's events (ready, error, start with
// the duration, end, progress, pause, resume, release) and the ad's download, install and link events.
package com.ixtavio.mobad.video.player.callback;

import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor;
import com.ixtavio.mobad.model.data.AdItemData;

public interface PlayerCallback {
    void onReady();

    void onError(int errorCode, String msg);

    void onPlayStart(long duration);

    void onPlayEnd();

    void onProgress(long playTime);

    void onPause();

    void onResume();

    void onDownloadStart(AdItemData adData, String pkgName);

    void onDownloadStatus(PackageInstallMonitor monitor);

    void onDownloadFinish(AdItemData adData, String pkgName);

    void onInstallFinish(AdItemData adData, String pkgName);

    void onLinkClick(String pkgName);

    void onLinkOpen(String pkgName);

    void onEvent(Object... extras);

    void onRelease();
}
