// Stand-in for the Noah SDK debug panel's list entry (vendor SDK not served).
package com.elravo.sdk.dg.bean;

public class NameItem {
    private final String name;

    public NameItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
