// Stand-in for the Noah SDK debug panel's template choice (vendor SDK not served).
package com.elravo.sdk.dg;

public class DebugTemplateType {

    private final String name;

    public DebugTemplateType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
