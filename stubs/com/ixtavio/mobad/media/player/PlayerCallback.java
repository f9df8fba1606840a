// Stand-in for the MobAd SDK's video player listener. Its implementors name some callbacks in other ways; the
// player calls the first name, which hands on to the others; each is a no-op until written. player.video's
// VideoController calls them by their short names (a, c ... j), which hand on to the long ones.
package com.ixtavio.mobad.media.player;

public interface PlayerCallback {
    default void onPrepared() {
        onReady();
    }

    default void onReady() {
    }

    default void onPrepareStart() {
    }

    default void onStart() {
        onPlay();
    }

    default void onPlay() {
    }

    default void onPause() {
    }

    default void onResume() {
    }

    default void onComplete() {
        onCompletion();
    }

    default void onCompletion() {
        onEnd();
    }

    default void onEnd() {
        onFinish();
    }

    default void onFinish() {
    }

    default void onError(int code, String message) {
    }

    default void onBufferingStart() {
        onLoadingStart();
    }

    default void onLoadingStart() {
    }

    default void onBufferingEnd() {
        onLoadingEnd();
    }

    default void onLoadingEnd() {
    }

    default void onRenderingStart() {
        onRenderStart();
    }

    default void onRenderStart() {
        onPlaying();
    }

    default void onPlaying() {
    }

    default void onReleased() {
        onRelease();
    }

    default void onRelease() {
    }

    default void a(int code, String message) {
        onError(code, message);
    }

    default void c() {
        onPrepared();
    }

    default void d() {
        onStart();
    }

    default void e() {
        onComplete();
    }

    default void f() {
        onResume();
    }

    default void g() {
        onPause();
    }

    default void h() {
        onBufferingStart();
    }

    default void i() {
        onBufferingEnd();
    }

    default void j() {
        onRenderingStart();
    }

    default void onStop() {
    }
}
