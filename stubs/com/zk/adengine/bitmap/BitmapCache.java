// Stand-in for the lock-screen engine's bitmap cache.
package com.zk.adengine.bitmap;

public interface BitmapCache {
    void clear();
}
