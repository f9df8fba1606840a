// Stand-in for the Sigmob SDK's report point: the fields a click report carries.
package com.sigmob.sdk.base.mta;

import java.util.HashMap;
import java.util.Map;

public class PointEntitySigmob {
    private final String category;
    private String finalUrl;
    private String sceneId;
    private String sceneDesc;
    private String isDeeplink;
    private String coordinate;
    private String vtime;
    private Map<String, String> options = new HashMap<>();

    public PointEntitySigmob(String category) {
        this.category = category;
    }

    public void setFinal_url(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public void setScene_id(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setScene_desc(String sceneDesc) {
        this.sceneDesc = sceneDesc;
    }

    public void setIs_deeplink(String isDeeplink) {
        this.isDeeplink = isDeeplink;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setVtime(String vtime) {
        this.vtime = vtime;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public void setOptions(Map<String, String> options) {
        this.options = options == null ? new HashMap<String, String>() : options;
    }

    @Override
    public String toString() {
        return category + " " + finalUrl + " " + sceneId + " " + sceneDesc + " " + isDeeplink + " " + coordinate + " "
                + vtime + " " + options;
    }
}
