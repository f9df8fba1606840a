// Stand-in for the MobAd template engine's material of one template kind, built from a TemplateBuilder.
package com.ixtavio.mobad.template.model;

public class MaterialData2 {

    public MaterialData2(TemplateBuilder builder) {
    }
}
