// Stand-in for the Noah SDK's downgrade manager: started with the engine (its checks come with the code that asks them).
package com.elravo.sdk.business.downgrade;

import com.elravo.sdk.business.engine.AdContext;

public final class DowngradeManager {
    private static final DowngradeManager INSTANCE = new DowngradeManager();
    private volatile AdContext adContext;

    private DowngradeManager() {
    }

    public static DowngradeManager getInstance() {
        return INSTANCE;
    }

    public void init(AdContext context) {
        adContext = context;
    }

    /** No downgrade rule is set (the rules come from the SDK's server), so nothing is downgraded. */
    public boolean isDowngraded(com.elravo.sdk.business.engine.AdTask task) {
        return false;
    }

    public boolean isAdnDowngraded(com.elravo.sdk.business.engine.AdTask task, int adnId) {
        return false;
    }
}
