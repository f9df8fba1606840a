// Stand-in for the MobAd build of ExoPlayer's VideoListener.
package com.ixtavio.exoplayer.core.video;

public interface e {
    void a(int width, int height, int rotationDegrees, float pixelRatio);

    void a();
}
