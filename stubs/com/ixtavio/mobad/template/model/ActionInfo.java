// Stand-in for the MobAd template engine's material of one template kind, built from a TemplateBuilder.
package com.ixtavio.mobad.template.model;

public class ActionInfo {

    public ActionInfo(TemplateBuilder builder) {
    }
}
