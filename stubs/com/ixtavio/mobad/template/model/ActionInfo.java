// Stand-in for the MobAd template engine's banner-template material, built from a TemplateBuilder: the template
// material (TemplateData: icon, title, subtitle, button text, images, extra).
package com.ixtavio.mobad.template.model;

public class ActionInfo extends TemplateData {

    public ActionInfo(TemplateBuilder builder) {
        super(builder);
        actionUrl = builder.actionUrl;
        clickButton = builder.clickButton;
        endCard = builder.endCard;
    }

    public String actionUrl;
    public ImageInfo clickButton;
}
