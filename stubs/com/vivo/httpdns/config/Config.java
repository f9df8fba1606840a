// Stand-in for the vivo HTTP DNS settings: how long a resolved record stays fresh.
package com.vivo.httpdns.config;

public class Config {
    private long cacheTime;

    public Config(long cacheTimeSeconds) {
        this.cacheTime = cacheTimeSeconds;
    }

    /** Seconds a record stays fresh; 0 or less: records are always stale. */
    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTimeSeconds) {
        this.cacheTime = cacheTimeSeconds;
    }
}
