// Stand-in for the Noah SDK's record of a shown ad in the slot's history (its fingerprint and what it was).
package com.elravo.sdk.business.tsl;

public class CacheEntry {
    public String md5;
    public String desc;
    public String title;
    public String adId;
    public double price;
    public int adnId;
    public String appId;
    public String adx;
    public String slotKey;
    public long timestamp;
    public long ttlSeconds;

    /** Past its time to live. */
    public boolean isExpired() {
        return System.currentTimeMillis() - timestamp >= ttlSeconds * 1000L;
    }
}
