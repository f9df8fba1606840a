// Stand-in for the MobAd build of ExoPlayer's ExoPlaybackException; a is the error type.
package com.ixtavio.exoplayer.core;

public class h_2 extends Exception {
    public final int a;

    public h_2(int type, String message) {
        super(message);
        this.a = type;
    }
}
