// Stand-in for the Sigmob SDK's ad unit: its trackers by event key and its url macros.
package com.sigmob.sdk.base.models;

import com.sigmob.sdk.base.common.SigmobAdTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseAdUnit {
    private final Map<String, List<SigmobAdTracker>> trackers = new HashMap<>();
    private final MacroCommon macroCommon = new MacroCommon();
    private final String uuid = java.util.UUID.randomUUID().toString();
    private final Material material = new Material();
    private final ClickCommon clickCommon = new ClickCommon();
    private int templateType;
    private String androidMarket;
    private String adSceneId;
    private String adSceneDesc;
    private boolean record;
    private String url;

    /** The ad's page look: theme 1 and template 1 show over a dimmed background. */
    public static class Material {
        public int theme_data;
    }

    public String getUuid() {
        return uuid;
    }

    public Material getMaterial() {
        return material;
    }

    public int getTemplateType() {
        return templateType;
    }

    public ClickCommon getClickCommon() {
        return clickCommon;
    }

    /** The app store the ad opens, or null. */
    public String getAndroidMarket() {
        return androidMarket;
    }

    public String getAd_scene_id() {
        return adSceneId;
    }

    public String getAd_scene_desc() {
        return adSceneDesc;
    }

    /** Whether the unit's click is reported. */
    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAdTracker(String key, List<SigmobAdTracker> list) {
        trackers.put(key, list);
    }

    public List<SigmobAdTracker> getAdTracker(String key) {
        return trackers.get(key);
    }

    public MacroCommon getMacroCommon() {
        return macroCommon;
    }
}
