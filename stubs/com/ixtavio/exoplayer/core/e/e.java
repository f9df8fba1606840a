// Stand-in for the MobAd build of ExoPlayer's MediaSource: the media a player prepares, here its address.
package com.ixtavio.exoplayer.core.e;

import android.net.Uri;

public class e {
    public final Uri a;

    public e(Uri uri) {
        this.a = uri;
    }
}
