package app.config2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the reward-scene service's settings per app key: {@link #isAvailable} registers them (true once a key is set),
 * {@link #lookup(String)} gives the loader of a key, whose {@link #lookup(String)} on an instance records the referrer.
 */
public final class ConfigLoader {
    private static final Map<String, ConfigLoader> LOADERS = new HashMap<>();

    private final String appKey;
    private Settings2 settings;
    private String referrer = "";

    private ConfigLoader(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized boolean isAvailable(Context context, Settings2 settings) {
        if (context == null || settings == null || settings.appKey == null || settings.appKey.isEmpty()) return false;
        forKey(settings.appKey).settings = settings;
        return true;
    }

    public static synchronized ConfigLoader lookup(String appKey) {
        return forKey(appKey == null ? "" : appKey);
    }

    private static ConfigLoader forKey(String appKey) {
        ConfigLoader loader = LOADERS.get(appKey);
        if (loader == null) {
            loader = new ConfigLoader(appKey);
            LOADERS.put(appKey, loader);
        }
        return loader;
    }

    /** Records where the user came from; the loader itself is handed back. */
    public ConfigLoader lookup(Object referrer) {
        this.referrer = referrer == null ? "" : String.valueOf(referrer);
        return this;
    }
}
