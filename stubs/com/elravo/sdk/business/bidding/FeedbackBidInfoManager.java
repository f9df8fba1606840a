// Stand-in for the Noah SDK's bid feedback: the ADN, placement and price of each slot's winning ads, kept until
// the next request of that slot takes them (as a JSON array).
package com.elravo.sdk.business.bidding;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.engine.AdTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FeedbackBidInfoManager {
    private static final FeedbackBidInfoManager INSTANCE = new FeedbackBidInfoManager();
    private final Map<String, JSONArray> bidInfos = new ConcurrentHashMap<>();

    public static FeedbackBidInfoManager getInstance() {
        return INSTANCE;
    }

    public void addBidInfoAfterBiding(String slotKey, List<BaseAdAdapter> winners) {
        if (slotKey == null || winners == null || winners.isEmpty()) {
            return;
        }
        JSONArray array = new JSONArray();
        for (BaseAdAdapter a : winners) {
            if (a == null || a.getAdnInfo() == null) {
                continue;
            }
            try {
                JSONObject o = new JSONObject();
                o.put("adn", a.getAdnInfo().getAdnId());
                o.put("placement", a.getAdnInfo().getPlacementId());
                o.put("price", a.getPrice());
                array.put(o);
            } catch (JSONException ignored) {
            }
        }
        bidInfos.put(slotKey, array);
    }

    public String takeBidInfos(AdTask task) {
        if (task == null || task.getSlotKey() == null) {
            return null;
        }
        JSONArray array = bidInfos.remove(task.getSlotKey());
        return array == null ? null : array.toString();
    }
}
