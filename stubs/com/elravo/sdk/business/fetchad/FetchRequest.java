// Stand-in for the Noah SDK's fetch request of an ad task: the ADN configs it asks.
package com.elravo.sdk.business.fetchad;

import com.elravo.sdk.business.config.server.AdnConfig;

import java.util.ArrayList;
import java.util.List;

public class FetchRequest {
    private final List<AdnConfig> adnConfigs;

    public FetchRequest(List<AdnConfig> adnConfigs) {
        this.adnConfigs = adnConfigs == null ? new ArrayList<AdnConfig>() : new ArrayList<>(adnConfigs);
    }

    public List<AdnConfig> getAdnConfigs() {
        return adnConfigs;
    }
}
