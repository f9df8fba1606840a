// Stand-in for the MobAd SDK's cache of a placement's channel ads (called members only): the size its ads are made in
// and the outcome of a channel's cache request; a cache that neither resizes nor caches ignores them. It is a loader.
package com.ixtavio.mobad.ad.loader;

public interface AdCache<T> extends AdLoader<T> {
    default void setSize(int width, int height) {
    }

    default void onCacheResult(int posId, int returnCode) {
    }
}
