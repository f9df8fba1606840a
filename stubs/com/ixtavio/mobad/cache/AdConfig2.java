// Stand-in for the MobAd SDK's context object (its users name it AppContext, SdkEnv and AdConfig2): hands each part
// of MobAdManager2 the other parts and the host's switches.
package com.ixtavio.mobad.cache;

import com.ixtavio.mobad.ad.AdConfigProvider;
import com.ixtavio.mobad.cache3.CacheManager;
import com.ixtavio.mobad.core.report.Reporter;
import com.ixtavio.mobad.service.AdServiceLocator2;
import com.ixtavio.mobad.service.event.EventTracker;

public class AdConfig2 {

    /** The host's ad switches (the default provider until init hands the host's on). */
    public AdConfigProvider getSwitches() {
        return AdServiceLocator2.getConfigProvider();
    }

    /** The host's app name and detail mode: the config fetcher's session and mode. */
    public AdConfigFetcher getAppInfo() {
        return MobAdManager2.getRequestCache();
    }

    public CacheManager getCacheManager() {
        return MobAdManager2.getLoader();
    }

    public CacheManager getErrorReporter() {
        return MobAdManager2.getLoader();
    }

    public EventTracker getEventTracker() {
        return AdServiceLocator2.getEventTracker();
    }

    public AdConfig2 getServices() {
        return this;
    }

    public Reporter getReporter() {
        return MobAdManager2.getReporter();
    }
}
