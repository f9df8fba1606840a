// Stand-in for the MobAd SDK's config manager: holds the one ConfigHolder that the SDK's init fills.
package com.ixtavio.mobad.config;

import com.ixtavio.mobad.cache.ConfigHolder;

public class ConfigManager {
    private static final ConfigHolder CONFIG_HOLDER = new ConfigHolder();

    public static ConfigHolder getConfigHolder() {
        return CONFIG_HOLDER;
    }
}
