// Stand-in for the Noah SDK debug panel's list entry (vendor SDK not served).
package com.elravo.sdk.dg.bean;

public class GroupItem {
    private final String name;

    public GroupItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
