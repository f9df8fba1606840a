// Stand-in for the Noah SDK's on-device AI manager (vendor SDK not served): the compute engine isn't rebuilt,
// so no DAI service is there and its callers go on without one.
package com.elravo.dai;

import com.elravo.api.IDAIService;

public final class NoahDAIManager {
    private static final NoahDAIManager INSTANCE = new NoahDAIManager();

    private NoahDAIManager() {
    }

    public static NoahDAIManager getInstance() {
        return INSTANCE;
    }

    public IDAIService getDaiService() {
        return null;
    }

    /** The callers' other name. */
    public IDAIService getDAIService() {
        return getDaiService();
    }
}
