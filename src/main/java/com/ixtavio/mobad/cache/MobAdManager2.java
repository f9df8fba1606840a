/*
 * Keeps one process-wide instance that creates every ad component and exposes them through static
 * getters, each of which creates the instance on first use. init packs its arguments into an
 * AdConfig3 and calls initialize. initialize sets up the service locator and the components in a
 * fixed order, marks the manager initialized, and then starts task prefetching on a background
 * thread. A failure during setup tears everything down through destroy. destroy releases the
 * current instance, so the next getter call builds a fresh, uninitialized one.
 */
package com.ixtavio.mobad.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.util.Log;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.mobad.ad.AdConfigProvider;
import com.ixtavio.mobad.cache3.CacheManager;
import com.ixtavio.mobad.cache2.ControlManager;
import com.ixtavio.mobad.cache2.PageCache;
import com.ixtavio.mobad.crash.CrashHandler;
import com.ixtavio.mobad.core.exposure.ExposureManager;
import com.ixtavio.mobad.core.report.Reporter;
import com.ixtavio.mobad.service.AdServiceLocator2;
import com.ixtavio.mobad.service.cache2.ConfigCache;
import com.ixtavio.mobad.service.event.EventTracker;
import com.ixtavio.mobad.service.info.DefaultConfigProvider;
import com.ixtavio.mobad.service.info.LocationProvider;
import com.ixtavio.mobad.service.info.DeviceInfoManager;
import com.ixtavio.mobad.service.tasks.BaseTask;
import com.ixtavio.mobad.service.tasks.TaskController;

public class MobAdManager2 {
    private PageCache sdkConfig;
    private ConfigCache networkMonitor;
    private AdConfigFetcher requestCache;
    private AdStore adStore;
    private ControlManager assetManager;
    private Reporter reporter;
    private CacheManager loader;
    private CrashHandler bidManager;
    private TaskController taskScheduler;
    private ExposureManager exposureManager;
    private ConfigHolder configHolder;
    private volatile boolean initialized = false;
    private static MobAdManager2 instance;

    private MobAdManager2() {
        // Most components receive this same AdConfig2 instance; ControlManager, ConfigCache and
        // ConfigHolder are built without it.
        AdConfig2 appContext = new AdConfig2();
        this.sdkConfig = new PageCache(appContext);
        this.networkMonitor = new ConfigCache();
        this.requestCache = new AdConfigFetcher(appContext);
        this.adStore = new AdStore(appContext);
        this.assetManager = new ControlManager();
        this.reporter = new Reporter(appContext);
        this.loader = new CacheManager(appContext);
        this.bidManager = new CrashHandler(appContext);
        this.taskScheduler = new TaskController(appContext);
        this.exposureManager = new ExposureManager(appContext);
        this.configHolder = new ConfigHolder();
    }

    public final static PageCache getSdkConfig() {
        return getInstance().sdkConfig;
    }

    /**
     * Synchronized on the instance, so concurrent calls run one after another and only the first
     * one does the setup. Later calls only log and return until destroy discards the instance.
     */
    private final synchronized void initialize(Context context, AdConfig3 config, DeviceInfoManager.ChannelInfo channelInfo,
            DeviceInfoManager.AccountHandle accountHandle, DeviceInfoManager.ServiceHandle serviceHandle, DeviceInfoManager.TimeInfo timeInfo,
            String sessionToken, DeviceInfoManager.IdProvider idProvider, AdConfigProvider provider) {
        try {
            if(initialized) {
                Logger2.debug(StringLookup.lookup("",""),
                        StringLookup.lookup("",""));
                return;
            }
            AdConfigProvider configProvider;
            // A null provider is replaced by DefaultConfigProvider, and the final log line records
            // whether the default was used.
            if (provider == null) {
                configProvider = new DefaultConfigProvider();
            } else {
                configProvider = provider;
            }
            Context applicationContext = context.getApplicationContext();
            // The holder is filled before any service call, so if a later step throws, destroy
            // clears it again.
            getConfigHolder().setConfig(config, sessionToken, idProvider);
            AdServiceLocator2.init(applicationContext, config.serviceKey, config.adEnabled, config.logLevel);
            getBidManager().install();
            AdServiceLocator2.init(applicationContext, config.secret, config.adEnabled, config.retryCount,
                    configProvider);
            getSdkConfig().init(applicationContext, config.appId, config.appKey, config.cacheLevel,
                    channelInfo.getCode(), config.cacheTtl);
            getReporter().init(applicationContext, config.appId,
                    channelInfo.getCode(), channelInfo.getLevel());
            getAssetManager().init(applicationContext, config.appId,
                    channelInfo.getCode(), config.cacheLevel);
            AdServiceLocator2.init(applicationContext, accountHandle, serviceHandle, channelInfo, timeInfo,
                    new MobAdManager2.TrackerListener(), configProvider);
            getAdStore().init(applicationContext);
            getNetworkMonitor().init(applicationContext, config.appId, config.appKey, config.cacheLevel,
                    channelInfo.getCode());
            getLoader().init(applicationContext.getApplicationContext());
            // The flag is set before the prefetch is scheduled. The prefetch runs on another
            // thread and its failures are only logged, so they never undo this flag.
            this.initialized = true;
            this.prefetchAds(applicationContext.getApplicationContext(), config.adEnabled, config.prefetchCount);
            Logger2.debug(StringLookup.lookup("",""),
                    StringLookup.lookup("","")
                        + (configProvider instanceof DefaultConfigProvider));
        } catch (Exception e) {
            // Any exception lands here, including a NullPointerException from a null context or
            // channel info. The manager is marked uninitialized and destroyed, so the next getter
            // creates a new instance and init can be retried.
            Log.w(StringLookup.lookup("",""), "", e);
            this.initialized = false;
            destroy();
        }

    }

    /**
     * Runs TaskController.init on the thread pool with the prefetch switch and count, so
     * initialize does not wait for it.
     */
    private void prefetchAds(final Context context, final boolean prefetch, final int count) {
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                try {
                    MobAdManager2.getTaskScheduler().init(context.getApplicationContext(),
                            prefetch, count, new SdkTaskCallbacks());
                } catch (Exception e) {
                    Logger2.debug(StringLookup.lookup("",""), "", e);
                }

            }
        });
    }

    /**
     * Builds the configuration with log level 0 and a fixed channel string. It passes null for the
     * time info and the session token, so getSessionToken returns null after this path.
     */
    public static final void init(Context context, boolean adEnabled, DeviceInfoManager.DeviceInfo deviceInfo,
            DeviceInfoManager.ChannelInfo channelInfo, boolean reportEnabled, boolean debugEnabled, int prefetchCount,
            DeviceInfoManager.AccountHandle accountHandle, DeviceInfoManager.ServiceHandle serviceHandle,
            DeviceInfoManager.IdProvider idProvider, AdConfigProvider provider) {
        AdConfig3 config = new AdConfig3.AdConfigBuilder()
                .setAdEnabled(adEnabled)
                .setAppId(deviceInfo.getId())
                .setAppKey(deviceInfo.getKey())
                .setVersionCode(deviceInfo.getVersion())
                .setSecret(deviceInfo.getSecret())
                .setReportEnabled(reportEnabled)
                .setDebugEnabled(debugEnabled)
                .setPrefetchCount(prefetchCount)
                .setLogLevel(0)
                .setChannel(StringLookup.lookup("","")).build();
        getInstance().initialize(context, config, channelInfo, accountHandle, serviceHandle, (DeviceInfoManager.TimeInfo)null,
                (String)null, idProvider, provider);
    }

    public final static ConfigCache getNetworkMonitor() {
        return getInstance().networkMonitor;
    }

    public final static AdConfigFetcher getRequestCache() {
        return getInstance().requestCache;
    }

    public final static ControlManager getAssetManager() {
        return getInstance().assetManager;
    }

    public final static AdStore getAdStore() {
        return getInstance().adStore;
    }

    public final static Reporter getReporter() {
        return getInstance().reporter;
    }

    public final static CacheManager getLoader() {
        return getInstance().loader;
    }

    public final static CrashHandler getBidManager() {
        return getInstance().bidManager;
    }

    public final static TaskController getTaskScheduler() {
        return getInstance().taskScheduler;
    }

    public final static ExposureManager getExposureManager() {
        return getInstance().exposureManager;
    }

    public final static ConfigHolder getConfigHolder() {
        return getInstance().configHolder;
    }

    public final static boolean isInitialized() {
        return getInstance().initialized;
    }
    
    /**
     * The service locator is reset before the lock is taken. Release and the clearing of instance
     * happen together under the class lock. When no instance exists, only the locator is reset.
     */
    public final static void destroy() {
        AdServiceLocator2.reset();
        synchronized(MobAdManager2.class) {
            if(instance != null) {
                instance.release();
                instance = null;
            }
        }

    }

    /**
     * Creates the instance lazily on first access, which includes the first access after destroy
     * has cleared it.
     */
    private static MobAdManager2 getInstance() {
        MobAdManager2 manager;
        if((manager = instance) == null) {
            synchronized(MobAdManager2.class) {
                instance = (manager = new MobAdManager2());
            }
        }

        return manager;
    }

    /**
     * Called from destroy while instance still points at this object, so the static getters here
     * reach this object's own components rather than creating a new manager.
     */
    private void release() {
        ConfigHolder iHolder = getConfigHolder();
        if (iHolder != null) {
            iHolder.clear();
        }

        getTaskScheduler().start();
        getRequestCache().reset();
    }

    /**
     * Forwards each error message and code from the event tracker to the reporter's sink.
     */
    public static class TrackerListener implements EventTracker.ErrorListener {
        @Override
        public void onError(String s, int i) {
            getReporter().getSink().report(s, i);
        }
    }

    /**
     * Every check reads the current state when it is called, rather than a value captured during
     * initialization.
     */
    private static class SdkTaskCallbacks implements BaseTask.TaskCallback {
        @Override
        public boolean isBlocked() {
            // Tasks count as blocked whenever the SDK configuration's hasFlag2 returns false.
            return !getSdkConfig().hasFlag2();
        }

        /**
         * The locate, GPS, cell and Wi-Fi checks all return the same LocationProvider permission,
         * so they always switch together.
         */
        @Override
        public boolean shouldLocate() {
            return LocationProvider.getInstance().isLocationAllowed();
        }

        @Override
        public boolean shouldUseGps() {
            return LocationProvider.getInstance().isLocationAllowed();
        }

        @Override
        public boolean shouldUseCell() {
            return LocationProvider.getInstance().isLocationAllowed();
        }

        @Override
        public boolean shouldUseWifi() {
            return LocationProvider.getInstance().isLocationAllowed();
        }

        @Override
        public String getLocationKey() {
            // Supplies LocationProvider's secondary id as the location key.
            return LocationProvider.getInstance().getSecondaryId();
        }
    }
    
}
