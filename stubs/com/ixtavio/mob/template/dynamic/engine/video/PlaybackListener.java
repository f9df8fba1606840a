// Stand-in for the dynamic template engine's video playback listener. The player calls onPlayStart and
// onCompletion, which hand on to onStart and onComplete, the names a host's listener (mobad's view3 TemplateView)
// writes; each is a no-op until written.
package com.ixtavio.mob.template.dynamic.engine.video;

public interface PlaybackListener {
    void onPrepared();

    void onBufferingStart();

    void onBufferingEnd();

    default void onRenderingStart() {
    }

    default void onCompletion() {
        onComplete();
    }

    void onError(int what, String msg);

    default void onPlayStart() {
        onStart();
    }

    void onPause();

    void onResume();

    default void onStart() {
    }

    default void onComplete() {
    }

    default void onRelease() {
    }
}
