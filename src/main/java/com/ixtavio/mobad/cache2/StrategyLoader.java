/*
 * Saves and reloads a server config for one strategy key on pool threads. persistDetail splits a
 * ConfigDetail into the detail with its links emptied, saved as app info with the given time, and
 * the links themselves, each encoded into a Bundle entry and saved as strategy info with the
 * detail's endTime. loadAppInfo and loadBundle read those two records back by strategy key and
 * report through callbacks on the worker thread.
 */
package com.ixtavio.mobad.cache2;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Bundle;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.mobad.protocol.ConfigDetail;
import com.ixtavio.mobad.protocol.AdConfig2;
import com.ixtavio.mobad.provider.strategy.AppInfo;
import com.ixtavio.mobad.provider.strategy.StrategyInfo;
import com.ixtavio.mobad.provider.strategy.StrategyStore;

import java.util.ArrayList;
import java.util.List;

public class StrategyLoader {

    private String strategyKey;
    private String packageName;
    private StrategyStore strategyStore;

    public StrategyLoader(Context context, String strategyKey, String packageName) {
        this.strategyKey = strategyKey;
        this.packageName = packageName;
        // The store is built from the application context, not the one passed in.
        this.strategyStore = new StrategyStore(context.getApplicationContext());
    }

    private void saveStrategies(List<AdConfig2> configs, long broadcastTime) {
        Logger2.debug(StringLookup.lookup("",""), StringLookup.lookup("",""), configs);
        try {
            Bundle bundle = new Bundle();
            // Entries are keyed by config name, so two configs with the same name leave only the
            // later one in the bundle; a null list throws inside the try and is only logged.
            for (AdConfig2 config : configs) {
                bundle.putByteArray(config.name, AdConfig2.ADAPTER.b(config));
            }
            strategyStore.saveStrategyInfo(strategyKey, new StrategyInfo(broadcastTime, bundle));
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("",""), StringLookup.lookup("",""), e);
        }
    }

    private void saveAppInfo(ConfigDetail config, long updateTime) {
        Logger2.debug(StringLookup.lookup("",""), StringLookup.lookup("","") + config);
        try {
            // Stored under both packageName and strategyKey, holding the encoded detail bytes and
            // updateTime.
            strategyStore.saveAppInfo(packageName, strategyKey, new AppInfo(updateTime, ConfigDetail.ADAPTER.b(config)));
        } catch (Exception e) {
            Logger2.debug(StringLookup.lookup("",""), StringLookup.lookup("",""), e);
        }
    }

    public void loadAppInfo(final AppInfoCallback callback) {
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads by strategyKey alone; a missing record reports onFailure, and a decode
                    // error is caught and reported the same way. A null callback is allowed.
                    AppInfo info = strategyStore.getAppInfo(strategyKey);
                    if (info == null) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                        return;
                    }
                    ConfigDetail config = ConfigDetail.ADAPTER.a(info.data);
                    long time = info.updateTime;
                    if (callback != null) {
                        callback.onSuccess(config, time);
                    }
                } catch (Exception e) {
                    Logger2.debug(StringLookup.lookup("",""), StringLookup.lookup("",""), e);
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    public void loadBundle(final BundleCallback callback) {
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                try {
                    // The bundle holds the encoded configs keyed by name, as written by
                    // saveStrategies.
                    Bundle bundle = strategyStore.getStrategyBundle(strategyKey);
                    if (bundle == null) {
                        Logger2.debug(StringLookup.lookup("",""), StringLookup.lookup("",""));
                        if (callback != null) {
                            callback.onFailure();
                        }
                        return;
                    }
                    if (callback != null) {
                        callback.onSuccess(bundle);
                    }
                } catch (Exception e) {
                    Logger2.debug(StringLookup.lookup("",""), StringLookup.lookup("",""), e);
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    public void persistDetail(final ConfigDetail config, final long str) {
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                // 列表单独按 key 存储，应用信息里只保留空列表
                ConfigDetail detail = config.newBuilder().setLinks(new ArrayList(0)).build();
                // App info is saved before the strategies; each save catches its own exceptions,
                // so a failure in one does not stop the other.
                saveAppInfo(detail, str);
                // A missing endTime is stored as 0.
                long strategyBroadcastTime = config.endTime == null ? 0l : config.endTime;
                saveStrategies(config.links, strategyBroadcastTime);
            }
        });
    }

    /**
     * Results of loadAppInfo, delivered on the pool thread rather than the caller's.
     */
    public interface AppInfoCallback {

        void onSuccess(ConfigDetail config, long updateTime);

        void onFailure();
    }

    /**
     * Results of loadBundle, delivered the same way.
     */
    public interface BundleCallback {

        void onSuccess(Bundle bundle);

        void onFailure();
    }

}
