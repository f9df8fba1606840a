// Stand-in for the Noah SDK's SSP ad wrapper: a ready ad, or an ADN node that is still waiting, and its summary.
package com.elravo.sdk.business.fetchad.ssp;

import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SspAdWrapper implements SortableAd {
    private final BaseAdAdapter adapter;
    private final AdNetworkNode node;

    public SspAdWrapper(BaseAdAdapter adapter) {
        this.adapter = adapter;
        this.node = null;
    }

    public SspAdWrapper(AdNetworkNode node) {
        this.adapter = null;
        this.node = node;
    }

    public BaseAdAdapter getAdapter() {
        return adapter;
    }

    public AdNetworkNode getNode() {
        return node;
    }

    /** The ADN, placement and price of the wrapped ad or node. */
    public JSONObject getSspInfo() {
        JSONObject json = new JSONObject();
        AdnConfig adn = adapter != null ? adapter.getAdnInfo() : node != null ? node.getAdnInfo() : null;
        try {
            if (adn != null) {
                json.put("adn", adn.getAdnId());
                json.put("placement", adn.getPlacementId());
            }
            json.put("price", adapter != null ? adapter.getPrice() : node != null ? node.getPrice() : 0);
            json.put("ready", adapter != null);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public int getPriority() {
        return adapter != null ? adapter.getAdData().getPriority() : 0;
    }

    @Override
    public double getPrice() {
        return adapter != null ? adapter.getPrice() : node != null ? node.getPrice() : 0;
    }
}
