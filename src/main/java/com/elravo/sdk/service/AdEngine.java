/*
 * Holds the SDK's single shared context and wires its parts together in init: it picks a config
 * store, builds the slot ad cache and the device parameter store, then creates four stats
 * reporters and the URL opener. Most other methods delegate to those objects or to static calls,
 * so every getter that returns one of these fields yields null until init has run. Common
 * parameters written through setCommonParamByKey go into both the store's in-memory cache and its
 * preferences.
 */
package com.elravo.sdk.service;

import ZN6hfv.UxhSlYxRhr_2;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import com.elravo.api.InitCallback;
import com.elravo.api.SdkConfig;
import com.elravo.apm.GlobalCtManager;
import com.elravo.apm.model.CtType;
import com.elravo.sdk.business.config.local.DeviceParamStore;
import com.elravo.sdk.business.downgrade.DowngradeManager;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.remote.RemoteNoahSdk;
import com.elravo.sdk.stats.common.StatsConfig;
import com.elravo.sdk.stats.session.SessionStats;
import com.elravo.sdk.stats.analytics.EventReporter;
import com.elravo.sdk.stats.analytics.WaBatchStats;
import com.elravo.sdk.stats.analytics.WaFlushStats;
import com.elravo.sdk.stats.analytics.WaStats;
import com.elravo.sdk.util.CryptoUtil;
import com.elravo.sdk.util.UrlOpenerApi;

import org.json.JSONObject;

public class AdEngine extends AdContext {

    @NonNull
    private UrlOpenerApi urlOpener;
    @NonNull
    private SessionStats sessionStats;
    @NonNull
    private WaFlushStats waStatsReporter;
    @NonNull
    private WaStats waStatsRetry;
    @NonNull
    private WaBatchStats waStatsRelay;

    /**
     * Built eagerly when the class loads; the private constructor leaves every field unset, so
     * init must be called on this instance before the getters are used.
     */
    @NonNull
    private static AdContext instance = new AdEngine();

    private AdEngine() {
    }

    /**
     * Each reporter gets a default StatsConfig and is flushed right after construction; the batch
     * reporter is then given the flush reporter as a task, so that object is reachable both
     * directly and through the batch reporter.
     */
    private void initSubsystems() {
        sessionStats = new SessionStats(this, new StatsConfig.Builder().build());
        sessionStats.flush();
        waStatsReporter = new WaFlushStats(this, new StatsConfig.Builder().build());
        waStatsReporter.flush();
        waStatsRetry = new WaStats(this, new StatsConfig.Builder().build());
        waStatsRetry.flush();
        waStatsRelay = new WaBatchStats(this, new StatsConfig.Builder().build());
        waStatsRelay.flush();
        waStatsRelay.addTask(waStatsReporter);
    }

    public static AdContext getAdContext() {
        return instance;
    }

    @Override
    public void init(@NonNull SdkConfig config) {
        // Runs the base setup first; getAppContext and the mConfig, slotAdCache and
        // deviceParamStore fields used below come from the parent class.
        super.init(config);

        long start = SystemClock.uptimeMillis();
        GlobalCtManager.INSTANCE.getMonitor().start(CtType.initConfigModel);
        // The server-backed config store is used only when outer settings exist, do not force the
        // old model, and the cache directory check passes; when that check fails the local cache
        // is used and its data migrated, and with no outer settings the local cache is used
        // outright.
        if (config.getOuterSettings() != null && !config.getOuterSettings().forceUseOldModel()) {
            if (ServerConfigService.checkCacheDir(getAppContext())) {
                mConfig = new ServerConfigService(getAppContext(), this);
            } else {
                mConfig = new LocalConfigCache(AdContext.getApplicationContext(), this);
                ServerConfigService.migrateConfig(getAppContext());
            }
        } else {
            mConfig = new LocalConfigCache(AdContext.getApplicationContext(), this);
        }
        GlobalCtManager.INSTANCE.getMonitor().end(CtType.initConfigModel.type);
        // Milliseconds spent building the config store, read from the uptime clock so changes to
        // wall-clock time cannot skew it.
        long duration = SystemClock.uptimeMillis() - start;
        Log.i(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + duration);

        slotAdCache = new SlotAdCache(this);

        GlobalCtManager.INSTANCE.getMonitor().start(CtType.initCommonParamsModel);
        deviceParamStore = new DeviceParamStore(getAdContext(), AdContext.getApplicationContext(), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        GlobalCtManager.INSTANCE.getMonitor().end(CtType.initCommonParamsModel.type);

        // Placed after the config store and parameter store are built, so the reporters, which
        // receive this context, find them already set.
        initSubsystems();
        urlOpener = new UrlOpener();
        DowngradeManager.getInstance().init(this);
    }

    @Override
    public byte[] aesEncrypt(byte[] content) {
        return CryptoUtil.aesEncrypt(content, this);
    }

    @Override
    public String getCommonParamByKey(String key) {
        return getLocalConfig().getValue(key);
    }

    @Override
    public JSONObject getMediationConfig() {
        return getAdConfig().getMediationConfig();
    }

    @Override
    public boolean isInitFinish() {
        return RemoteNoahSdk.isInitFinished();
    }

    @NonNull
    @Override
    public DeviceParamStore getLocalConfig() {
        return deviceParamStore;
    }

    @NonNull
    @Override
    public SessionStats getSessionStats() {
        return sessionStats;
    }

    @NonNull
    @Override
    public EventReporter getWaStatsReporter() {
        return waStatsReporter;
    }

    @NonNull
    @Override
    public UrlOpenerApi getUrlOpener() {
        return urlOpener;
    }

    @NonNull
    @Override
    public EventReporter getWaStatsRelay() {
        return waStatsRelay;
    }

    @NonNull
    @Override
    public EventReporter getWaStatsRetry() {
        return waStatsRetry;
    }

    @Override
    public void setCommonParamByKey(String key, String value) {
        getLocalConfig().putCache(key, value);
        getLocalConfig().putPref(key, value);
        getLocalConfig().commitPrefs();
    }

    @Override
    public void updateAllConfigsForDebug() {
        getAdConfig().updateAllConfigs();
    }

    @Override
    public void registerCallback(@NonNull InitCallback callback) {
        RemoteNoahSdk.addInitCallback(callback);
    }
}
