// Stand-in for the vivo ad SDK's ad as the card views read it: the ad model with its kind, its material with
// pictures and its interactive widgets.
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdItemData extends AdModel {
    public AdItemData(JSONObject json) {
        super(json);
    }

    public boolean isAppAd() {
        return getAdStyle() == 1;
    }

    public boolean isAppLinkAd() {
        return getAdStyle() == 5;
    }

    public boolean isAppInfoHidden() {
        return toJson().optBoolean("hideAppInfo", false);
    }

    @Override
    public AdMaterialInfo getMaterial() {
        JSONObject material = toJson().optJSONObject("material");
        return material == null ? null : new AdMaterialInfo(material);
    }

    public AdInteractInfo getCloseWidget() {
        JSONObject w = toJson().optJSONObject("closeWidget");
        return w == null ? null : new AdInteractInfo(w);
    }

    public AdInteractInfo getButtonWidget() {
        JSONObject w = toJson().optJSONObject("buttonWidget");
        return w == null ? null : new AdInteractInfo(w);
    }
}
