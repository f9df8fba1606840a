// Stand-in for the MobAd SDK's loaded ad item: its materials, token, package and expiry (the ad response parser that
// fills it is still out of the build).
package com.ixtavio.mobad.model.data;

import java.util.ArrayList;
import java.util.List;

public class AdItemData {
    private final List<MaterialData> materials = new ArrayList<>();
    private String adToken;
    private String packageName;
    private long expireTime;
    private String adId;
    private String posId;
    private String requestId;
    private String planId;
    private String traceData;
    private String extraInfo;
    private String extData;
    private int interactionType;
    private long displayTime;
    private int displayCount;
    private boolean cached;
    private AppPrivacyData appPrivacyData;

    public List<MaterialData> getMaterials() {
        return materials;
    }

    public List<MaterialData> getMaterialList() {
        return materials;
    }

    public List<MaterialData> getMaterialDataList() {
        return materials;
    }

    public String getAdToken() {
        return adToken;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /** An item is available until its expiry time; one without an expiry time stays available. */
    public boolean isAvailable() {
        return expireTime <= 0 || System.currentTimeMillis() < expireTime;
    }

    public String getAdId() {
        return adId;
    }

    public String getPosId() {
        return posId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getPlanId() {
        return planId;
    }

    public String getTraceData() {
        return traceData;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getExtData() {
        return extData;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public long getDisplayTime() {
        return displayTime;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public boolean isCached() {
        return cached;
    }

    public AppPrivacyData getAppPrivacyData() {
        return appPrivacyData;
    }
}
