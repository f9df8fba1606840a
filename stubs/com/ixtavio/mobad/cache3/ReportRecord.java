// Stand-in for the MobAd SDK's pending size record (a key and its size, waiting to be reported).
package com.ixtavio.mobad.cache3;

public class ReportRecord {
    public final String key;
    public final int value;

    public ReportRecord(String key, int value) {
        this.key = key;
        this.value = value;
    }
}
