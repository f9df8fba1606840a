// Stand-in for the MobAd SDK's pending text record (one value waiting to be reported).
package com.ixtavio.mobad.cache3;

public class StringRecord {
    public final String value;

    public StringRecord(String value) {
        this.value = value;
    }
}
