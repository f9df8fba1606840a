// Stand-in for the MobAd SDK's config manager: hands out the one ConfigHolder, the one that the SDK core
// (cache.MobAdManager2) holds and its init fills.
package com.ixtavio.mobad.config;

import com.ixtavio.mobad.cache.ConfigHolder;
import com.ixtavio.mobad.cache.MobAdManager2;

public class ConfigManager {

    public static ConfigHolder getConfigHolder() {
        return MobAdManager2.getConfigHolder();
    }
}
