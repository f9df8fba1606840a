/*
 * Keeps one process-wide instance. After init stores an SdkInitializer as the host bridge, it
 * hands out AdLoader sessions built from the shared ConfigHolder. init must run before create, and
 * the config must report ready. Otherwise create logs and returns null.
 */
package com.ixtavio.mobad;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.cache.ConfigHolder;
import com.ixtavio.mobad.config.ConfigManager;
import com.ixtavio.mobad.host.SdkInitializer;

public class MobAdManager2 {
    
    // 全局唯一实例
    private volatile static MobAdManager2 instance = null;

    // 广告宿主引用对象
    private AdHost bridge = null;

    /**
     * 获取单例对象
     * 
     * @return 单例实例
     */
    public final static MobAdManager2 getInstance() {
        // Fast path without locking. The volatile field ensures a fully constructed instance is
        // seen.
        if (instance != null) {
            return instance;
        }

        synchronized (MobAdManager2.class) {
            // Rechecked inside the lock so that two racing threads do not create two instances.
            if (instance == null) {
                instance = new MobAdManager2();
            }

            return instance;
        }
    }

    public void init(Context context) {
        // Calling init again replaces the bridge used by later create calls.
        bridge = new SdkInitializer(context);
    }

    /**
     * 通过应用上下文创建广告对象
     * 
     * @param context required 应用上下文对象
     */
    public AdSession create(Context context) {
        ConfigHolder configHolder = ConfigManager.getConfigHolder();
        if (configHolder == null || !configHolder.isReady()) {
            Logger2.debug("", StringLookup.lookup("", ""));
            return null;
        }

        if (bridge == null) {
            Logger2.debug("", StringLookup.lookup("", ""));
            return null;
        }

        // Each call builds a new AdLoader from the current config values, and all loaders share
        // the same bridge.
        return new AdLoader(context, configHolder.getAppId(), configHolder.getAppKey(),
                configHolder.getVersionCode(), configHolder.getChannel(), configHolder.getRegion(), bridge);
    }

}
