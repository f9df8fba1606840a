// Stand-in for the MobAd SDK's service registry: keeps what MobAdManager2's init hands it (the app context, the
// host's switches and the event tracker that reports to the init's error listener) until reset.
package com.ixtavio.mobad.service;

import android.content.Context;

import com.ixtavio.mobad.ad.AdConfigProvider;
import com.ixtavio.mobad.service.event.EventTracker;
import com.ixtavio.mobad.service.info.DefaultConfigProvider;
import com.ixtavio.mobad.service.info.DeviceInfoManager;

public final class AdServiceLocator2 {
    private static volatile Context context;
    private static volatile AdConfigProvider configProvider;
    private static volatile EventTracker eventTracker;

    private AdServiceLocator2() {
    }

    public static void init(Context appContext, String serviceKey, boolean adEnabled, int logLevel) {
        context = appContext;
    }

    public static void init(Context appContext, String secret, boolean adEnabled, int retryCount,
            AdConfigProvider provider) {
        context = appContext;
        configProvider = provider;
    }

    public static void init(Context appContext, DeviceInfoManager.AccountHandle accountHandle,
            DeviceInfoManager.ServiceHandle serviceHandle, DeviceInfoManager.ChannelInfo channelInfo, DeviceInfoManager.TimeInfo timeInfo,
            EventTracker.ErrorListener listener, AdConfigProvider provider) {
        context = appContext;
        configProvider = provider;
        eventTracker = new EventTracker(listener);
    }

    public static AdConfigProvider getConfigProvider() {
        AdConfigProvider provider = configProvider;
        return provider != null ? provider : new DefaultConfigProvider();
    }

    public static EventTracker getEventTracker() {
        EventTracker tracker = eventTracker;
        return tracker != null ? tracker : new EventTracker(null);
    }

    public static void reset() {
        context = null;
        configProvider = null;
        eventTracker = null;
    }

    private static final com.ixtavio.mobad.service.timeout.TimeoutCache TIMEOUT_CACHE =
            new com.ixtavio.mobad.service.timeout.TimeoutCache();

    /** The per-slot timeouts the loaders keep. */
    public static com.ixtavio.mobad.service.timeout.TimeoutCache getTimeoutCache() {
        return TIMEOUT_CACHE;
    }
}
