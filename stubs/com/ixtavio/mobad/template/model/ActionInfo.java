// Stand-in for the MobAd template engine's banner-template material, built from a TemplateBuilder.
package com.ixtavio.mobad.template.model;

public class ActionInfo {
    public ImageInfo icon;
    public String title;
    public String subtitle;
    public String buttonText;

    public ActionInfo(TemplateBuilder builder) {
        icon = builder.iconUrl != null ? new ImageInfo(builder.iconUrl) : null;
        title = builder.title;
        subtitle = builder.subtitle;
        buttonText = builder.buttonText;
    }
}
