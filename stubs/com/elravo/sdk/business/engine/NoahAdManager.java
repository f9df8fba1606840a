// Stand-in for the Noah SDK's ad manager: its ADN class loader and the host's ADN hooks (none handed in).
package com.elravo.sdk.business.engine;

import com.elravo.api.ISdkCreateAdnNotify;
import com.elravo.remote.ISdkClassLoader;

public final class NoahAdManager {
    private static final NoahAdManager INSTANCE = new NoahAdManager();
    private static final ISdkClassLoader CLASS_LOADER = new ISdkClassLoader();

    public static NoahAdManager getInstance() {
        return INSTANCE;
    }

    public static ISdkClassLoader getSdkClassLoader() {
        return CLASS_LOADER;
    }

    public boolean isLoadAdnDependSync() {
        return false;
    }

    public ISdkCreateAdnNotify getSdkCreateAdnNotify() {
        return null;
    }
}
