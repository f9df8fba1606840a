// Stand-in for the dynamic template engine's video playback listener.
package com.ixtavio.mob.template.dynamic.engine.video;

public interface PlaybackListener {
    void onPrepared();

    void onBufferingStart();

    void onBufferingEnd();

    void onRenderingStart();

    void onCompletion();

    void onError(int what, String msg);

    void onPlayStart();

    void onPause();

    void onResume();
}
