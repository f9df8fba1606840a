// Stand-in for the MobAd build of ExoPlayer's ExtractorMediaSource and its factory.
package com.ixtavio.exoplayer.core.e;

import android.net.Uri;

import com.ixtavio.exoplayer.core.h.g;

public class c {
    public static class a {
        private final g.a dataSourceFactory;

        public a(g.a dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public e a(Uri uri) {
            return new e(uri);
        }
    }
}
