// Stand-in for the MobAd SDK's callback of a video ad's play: told when the ad is finished with (called members only).
package com.ixtavio.mobad.video.player;

public interface PlayCallback {
    void onFinish();
}
