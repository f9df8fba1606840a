// Stand-in for the MobAd SDK's video page contract (called members only; the root VideoPlayerImpl is the host's
// implementation): opens the ad's video page, and whether the host's page may be reused for it.
package com.ixtavio.mobad.video.player;

import android.app.Activity;
import android.content.Context;

import com.ixtavio.mobad.ipc.IAdService;
import com.ixtavio.mobad.model.utils.AdHelper;

public interface VideoPlayer {
    void startVideoPage(Context context, AdHelper.AdHelperData data, boolean cancelClose, int videoPartType,
            IAdService dataCallback, com.ixtavio.mobad.remote.IAdService iRemoteAdService);

    boolean isVideoPageOpen(Activity activity);

    boolean launchVideoPage(Activity activity, AdHelper.AdHelperData data, int videoPartType,
            IAdService dataCallback);
}
