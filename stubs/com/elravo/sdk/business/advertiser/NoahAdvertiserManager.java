// Stand-in for the Noah SDK's advertiser info cache. The advertiser lookup is a server service that is not rebuilt
// (UrlChecker.isEnabled() is off), so nothing is fetched and nothing is cached.
package com.elravo.sdk.business.advertiser;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.engine.AdTask;

import java.util.List;

public final class NoahAdvertiserManager {
    private static final NoahAdvertiserManager INSTANCE = new NoahAdvertiserManager();

    public static NoahAdvertiserManager getInstance() {
        return INSTANCE;
    }

    /** No slot id of the SDK's own ADN is known without its server. */
    public String getHcSlotId(List<BaseAdAdapter> ads) {
        return null;
    }

    public void getAndCacheAdvertiserInfo(AdTask task, String hcSlotId, List<BaseAdAdapter> ads) {
    }

    public String takeCacheAdvertisersByHcSlotId(String hcAdId, String slotId) {
        return null;
    }
}
