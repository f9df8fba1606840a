// Stand-in for the MobAd template engine's material of one template kind, built from a TemplateBuilder.
package com.ixtavio.mobad.template.model;

public class ClickInfo {

    public ClickInfo(TemplateBuilder builder) {
        templateUrl = builder.actionUrl;
    }

    /** The dynamic template's address (what buildActionTemplate requires). */
    public String templateUrl;
}
