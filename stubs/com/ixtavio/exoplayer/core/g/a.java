// Stand-in for the MobAd build of ExoPlayer's AdaptiveTrackSelection and its factory.
package com.ixtavio.exoplayer.core.g;

import com.ixtavio.exoplayer.core.h.k;

public class a {
    public static class a_2 {
        private final k bandwidthMeter;

        public a_2(k bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }
    }
}
