// Stand-in for the vivo build of ExoPlayer's player kinds.
package com.vivo.google.android.exoplayer3.extend;

public final class VideoConstant {
    public enum PlayerType {
        EXO, MEDIA
    }

    private VideoConstant() {
    }
}
