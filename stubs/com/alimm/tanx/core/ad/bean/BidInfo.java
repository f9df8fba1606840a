// Stand-in for the Tanx ad SDK's bid info of an ad (vendor SDK not served): creative id, price, creative, render
// template and the bid as JSON.
package com.alimm.tanx.core.ad.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class BidInfo {
    private final String creativeId;
    private final double bidPrice;
    private final CreativeItem creativeItem;
    private final TemplateConf templateConf = new TemplateConf();

    public BidInfo(String creativeId, double bidPrice, CreativeItem creativeItem) {
        this.creativeId = creativeId;
        this.bidPrice = bidPrice;
        this.creativeItem = creativeItem;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public CreativeItem getCreativeItem() {
        return creativeItem;
    }

    public TemplateConf getTemplateConf() {
        return templateConf;
    }

    public String getRawJsonStr() {
        JSONObject json = new JSONObject();
        try {
            json.put("creativeId", creativeId);
            json.put("bidPrice", bidPrice);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /** The ad's web render template: a plain ad's is a blank page. */
    public static class TemplateConf {
        public String getRenderUrl() {
            return "about:blank";
        }
    }
}
