// Stand-in for the Noah SDK's request check of an ADN config: a valid config (active, not blocked) may be requested.
package com.elravo.sdk.service;

import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;

public final class AdValidator {
    private AdValidator() {
    }

    public static boolean canRequest(AdnConfig adn, AdTask task) {
        return adn != null && task != null && adn.isValid();
    }
}
