// Stand-in for the vivo ad SDK's player callback: the playback events a player reports.
package com.vivo.mobilead.player;

public interface VideoCallback {
    default void onVideoPrepared() {
    }

    default void onVideoStart() {
    }

    default void onVideoResume() {
    }

    default void onVideoPause() {
    }

    default void onVideoProgress(int position, int duration) {
    }

    default void onVideoCompletion() {
    }

    default void onVideoError(int what, int extra, String message) {
    }
}
