// Stand-in for the MobAd build of ExoPlayer's ExoPlayerFactory.
package com.ixtavio.exoplayer.core;

import android.content.Context;

import com.ixtavio.exoplayer.core.g.c;

public final class j {
    private j() {
    }

    public static x a(Context context, c trackSelector) {
        return new x(context);
    }
}
