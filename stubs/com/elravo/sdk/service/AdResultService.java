// Stand-in for the Noah SDK's fetch result hook: marks the fetched ads that made it into the result.
package com.elravo.sdk.service;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.engine.AdTask;

import java.util.List;

public final class AdResultService {
    private AdResultService() {
    }

    public static void handle(AdTask task, List<BaseAdAdapter> validAds, List<BaseAdAdapter> resultAds) {
        RunLog.i("AdResultService", task == null ? "" : task.getSlotKey(),
                validAds == null ? 0 : validAds.size(), resultAds == null ? 0 : resultAds.size());
    }
}
