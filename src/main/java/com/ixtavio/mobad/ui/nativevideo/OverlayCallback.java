package com.ixtavio.mobad.ui.nativevideo;

/** The video overlay's player events, as VideoPlayerManager hands them on. */
public interface OverlayCallback {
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
