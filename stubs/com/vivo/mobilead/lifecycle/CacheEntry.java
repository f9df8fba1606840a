// Stand-in for the vivo ad SDK's install-watch entry: the package, when it was noted, whether its install was seen.
package com.vivo.mobilead.lifecycle;

class CacheEntry {
    private String packageName;
    private long cacheTime;
    private boolean triggered;

    void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    long getCacheTime() {
        return cacheTime;
    }

    void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    boolean isTriggered() {
        return triggered;
    }

    void setTriggered(boolean triggered) {
        this.triggered = triggered;
    }
}
