// Stand-in for the Noah SDK's advertiser result writer (vendor SDK not served): the ranked ads as a JSON array.
package com.elravo.sdk.business.advertiser;

import com.elravo.external.fastjson.JSON;
import com.elravo.external.fastjson.JSONArray;
import com.elravo.external.fastjson.JSONObject;

import java.util.List;

public final class AdItemJsonBuilder {
    private AdItemJsonBuilder() {
    }

    public static JSON toJson(List<AdItemResult> items) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (AdItemResult item : items) {
            JSONObject obj = new JSONObject();
            obj.put("request_id", item.requestId);
            obj.put("adn_id", item.adnId);
            obj.put("ad_type", item.adType);
            obj.put("bid_price", item.bidPrice);
            obj.put("timestamp", item.timestamp);
            array.add(obj);
        }
        return array;
    }
}
