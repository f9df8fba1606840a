// Stand-in for the Noah SDK's load monitor: logs each ADN's received ads.
package com.elravo.sdk.business.monitor;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdContext;

import java.util.List;

public final class LoadMonitor {
    private static final LoadMonitor INSTANCE = new LoadMonitor();

    public static LoadMonitor getInstance() {
        return INSTANCE;
    }

    public void reportAdReceive(AdContext context, AdnConfig adn, List<BaseAdAdapter> adapters, boolean fromCache) {
        RunLog.i("LoadMonitor", adn == null ? "" : adn.getAdnName(), adapters == null ? 0 : adapters.size(), fromCache);
    }
}
