// Stand-in for the vivo ad SDK's player callback: the playback events a player reports.
package com.vivo.mobilead.player;

public interface VideoCallback {
    default void onVideoLoaded() {
    }

    default void onVideoPrepared() {
    }

    default void onVideoStart() {
    }

    default void onVideoResume() {
    }

    default void onVideoPause() {
    }

    default void onVideoProgress(long position, long duration) {
    }

    default void onVideoStateChanged(int state) {
    }

    default void onVideoCompletion() {
    }

    default void onError(int what, int extra, String message) {
    }

    default void onFirstFrame() {
    }

    default void onNetworkChanged(int state) {
    }
}
