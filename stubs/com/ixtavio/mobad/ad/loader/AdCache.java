// Stand-in for the MobAd SDK's cache of a placement's channel ads (called members only): the size its ads are made in
// and the outcome of a channel's cache request; a cache that neither resizes nor caches ignores them.
package com.ixtavio.mobad.ad.loader;

public interface AdCache<T> {
    default void setSize(int width, int height) {
    }

    default void onCacheResult(int posId, int returnCode) {
    }
}
