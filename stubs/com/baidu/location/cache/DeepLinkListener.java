// Stand-in for the Baidu location SDK's task that records a new fix into its offline cache on the cache's thread.
package com.baidu.location.cache;

import android.location.Location;

class DeepLinkListener implements Runnable {
    private final LocationCache cache;
    private final Location location;

    DeepLinkListener(LocationCache cache, Location location) {
        this.cache = cache;
        this.location = location;
    }

    @Override
    public void run() {
        cache.recordLocation(location);
    }
}
