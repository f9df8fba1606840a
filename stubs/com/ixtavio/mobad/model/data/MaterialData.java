// Stand-in for the MobAd SDK's ad material: its texts, target package, interaction and which parts take clicks
// (the ad response parser that fills it is still out of the build).
package com.ixtavio.mobad.model.data;

public class MaterialData {
    private String buttonText;
    private String packageName;
    private int interactionType;
    private int titleClickFlag;
    private int descClickFlag;
    private int imageClickFlag;
    private int iconClickFlag;
    private int buttonClickFlag;
    private int viewClickFlag;
    private int textClickFlag;
    private int videoClickFlag;
    private String materialId;
    private String statisticUrl;
    private String creativeId;
    private String templateId;

    public String getButtonText() {
        return buttonText;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getTitleClickFlag() {
        return titleClickFlag;
    }

    public int getDescClickFlag() {
        return descClickFlag;
    }

    public int getImageClickFlag() {
        return imageClickFlag;
    }

    public int getIconClickFlag() {
        return iconClickFlag;
    }

    public int getButtonClickFlag() {
        return buttonClickFlag;
    }

    public int getViewClickFlag() {
        return viewClickFlag;
    }

    public int getTextClickFlag() {
        return textClickFlag;
    }

    public int getVideoClickFlag() {
        return videoClickFlag;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getStatisticUrl() {
        return statisticUrl;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getTemplateId() {
        return templateId;
    }
}
