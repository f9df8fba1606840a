package com.ixtavio.mobad.ui.nativevideo;

import com.ixtavio.mobad.media.player.PlayerCallback;

/** The video overlay's player events, as VideoPlayerManager hands them on; the player calls it as its callback. */
public interface OverlayCallback extends PlayerCallback {
    void onError(int code, String msg);

    void onProgress(String key, long currentPosition);

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onFinish();

    void onReplay();

    void onComplete();

    void onDestroy();
}
