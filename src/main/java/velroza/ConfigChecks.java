package velroza;

import android.text.TextUtils;

/** Start-up checks of the client's settings. */
public final class ConfigChecks {
    private ConfigChecks() {
    }

    /** The settings are complete when they name an app key and a channel. */
    public static boolean isValid(ExtraSources.AdSdkConfig config) {
        return !TextUtils.isEmpty(config.getAppKey()) && !TextUtils.isEmpty(config.channel());
    }
}
