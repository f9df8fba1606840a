// Stand-in for the MobAd build of ExoPlayer's Player and its event listener.
package com.ixtavio.exoplayer.core;

import com.ixtavio.exoplayer.core.e.m;
import com.ixtavio.exoplayer.core.g.g;

public interface q {
    interface b {
        void a(y timeline, Object manifest, int reason);

        void a(m trackGroups, g selections);

        void a(boolean isLoading);

        // playbackState: 1 idle, 2 buffering, 3 ready, 4 ended
        void a(boolean playWhenReady, int playbackState);

        void a(int repeatMode);

        void b(int reason);

        void a(h_2 error);

        void e_();

        void a(p parameters);
    }
}
