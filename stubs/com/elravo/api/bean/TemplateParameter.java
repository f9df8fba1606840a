// Stand-in for the Noah SDK's per-view template parameters.
package com.elravo.api.bean;

public class TemplateParameter {
    private TemplateExpand expand;

    public TemplateExpand getExpand() {
        return expand;
    }
}
