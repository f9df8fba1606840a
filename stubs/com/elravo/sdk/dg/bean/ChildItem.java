// Stand-in for the Noah SDK debug panel's list entry (vendor SDK not served).
package com.elravo.sdk.dg.bean;

public class ChildItem {
    private final String id;
    private final String name;

    public ChildItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
