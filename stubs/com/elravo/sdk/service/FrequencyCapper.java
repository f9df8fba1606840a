// Stand-in for the Noah SDK's video exposure cap: counts each slot's video plays; when the slot's server config
// sets a cap, playing stops counting as allowed once it is reached.
package com.elravo.sdk.service;

import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FrequencyCapper {
    private static final Map<String, Integer> EXPOSURES = new ConcurrentHashMap<>();

    private FrequencyCapper() {
    }

    private static int cap(AdnConfig adn) {
        ServerConfig c = AdContext.getInstance().getServerConfig();
        return c == null || adn == null ? 0 : c.getIntWithDefault(adn.getSlotKey(), "video_exposure_cap", 0);
    }

    public static boolean isAdnEnabled(AdnConfig adn) {
        return cap(adn) > 0;
    }

    public static boolean isCapReached(AdnConfig adn) {
        Integer n = adn == null ? null : EXPOSURES.get(adn.getSlotKey());
        return n != null && n >= cap(adn);
    }

    public static void recordExposure(String slotKey) {
        if (slotKey != null) {
            Integer n = EXPOSURES.get(slotKey);
            EXPOSURES.put(slotKey, n == null ? 1 : n + 1);
        }
    }
}
