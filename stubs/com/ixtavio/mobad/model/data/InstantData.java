// Stand-in for the MobAd SDK's model of an ad's instant-app entry (its key and value).
package com.ixtavio.mobad.model.data;

public class InstantData {
    private final String key;
    private final String value;

    public InstantData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return key + '=' + value;
    }
}
