// Stand-in for the MobAd SDK's back-key listener of the video dialog (called members only).
package com.ixtavio.mobad.video.player.dialog;

public interface BackKeyListener {

    void onBackKey();
}
