// Stand-in for the MobAd SDK's pending count record (a key and its count, waiting to be reported).
package com.ixtavio.mobad.cache3;

public class CountRecord {
    public final String key;
    public final int count;

    public CountRecord(String key, int count) {
        this.key = key;
        this.count = count;
    }
}
