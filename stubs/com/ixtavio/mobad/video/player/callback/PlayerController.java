// Stand-in for the MobAd SDK's controller a video ad view reports to (called members only): the view handler's
// listener and the ad's install listener, told of the feedback chosen, the exposure, the ad's action opened at the
// video's end, and, when the view is released, the time played.
package com.ixtavio.mobad.video.player.callback;

import android.view.View;

import com.ixtavio.mobad.action.AdViewHandler;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor;

public interface PlayerController extends PackageInstallMonitor.InstallInfo, AdViewHandler.AdViewListener {
    void onFeedback(int type);

    void onExposure(View view, int triggerType, boolean stillReady);

    void onActionOpened();

    void release();

    void finish(long playedTime);
}
