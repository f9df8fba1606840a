// Stand-in for the Noah SDK debug panel's list entry (vendor SDK not served).
package com.elravo.sdk.dg.bean;

public class CheckItem {
    private final String key;
    private final String label;

    public CheckItem(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }
}
