// Stand-in for the Noah SDK's click-detection event: its kind, when it happened and the ADN it belongs to.
package com.elravo.sdk.business.detective;

import com.elravo.sdk.business.config.server.AdnConfig;

import java.util.Map;

public class AdDetectionInfo {
    private final int type;
    private final long time = System.currentTimeMillis();
    private final String adnName;
    private final String slotId;
    private String token;
    private final Map<String, String> extras;

    public AdDetectionInfo(int type) {
        this(type, null);
    }

    public AdDetectionInfo(int type, AdnConfig adn) {
        this(type, adn, null);
    }

    public AdDetectionInfo(int type, AdnConfig adn, Map<String, String> extras) {
        this.type = type;
        this.extras = extras;
        this.adnName = adn == null ? "" : adn.getAdnName();
        this.slotId = adn == null ? "" : adn.getSlotKey();
    }

    public int getType() {
        return type;
    }

    /** ClickSensorMonitor's TYPE_ names. */
    public String getTypeName() {
        switch (type) {
            case 1: return "ad_show";
            case 2: return "widget_show";
            case 3: return "action_down";
            case 4: return "action_up";
            case 5: return "jump";
            case 6: return "page_open";
            default: return String.valueOf(type);
        }
    }

    public long getTime() {
        return time;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getSlotId() {
        return slotId;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** A jump event is kept only when its log was made (blocked jumps leave it empty). */
    public boolean isValid() {
        return token != null && !token.isEmpty();
    }

    @Override
    public String toString() {
        return time + " " + getTypeName() + " " + adnName + " " + slotId;
    }
}
