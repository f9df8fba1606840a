// Stand-in for the MobAd build of ExoPlayer's DataSource and its factory.
package com.ixtavio.exoplayer.core.h;

public interface g {
    interface a {
    }
}
