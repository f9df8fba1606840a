// Stand-in for the MobAd build of ExoPlayer's DefaultDataSourceFactory.
package com.ixtavio.exoplayer.core.h;

import android.content.Context;

public class m implements g.a {
    private final Context context;
    private final String userAgent;

    public m(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
