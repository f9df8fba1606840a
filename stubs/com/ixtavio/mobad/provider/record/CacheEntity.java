// Stand-in for the MobAd SDK's stored counter pair.
package com.ixtavio.mobad.provider.record;

public class CacheEntity {
    public final int first;
    public final int second;

    public CacheEntity(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
