package elmetix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The install channel: read from the manifest's meta-data once and kept in the app's preferences,
 * so that later reads give the channel the app was first installed with.
 */
public final class ChannelConfigSync {
    public static final String META_CHANNEL = "channel";
    private static final String PREFS = "channel_config";
    private static final String KEY_CHANNEL = "channel";

    private ChannelConfigSync() {
    }

    public static String syncChannel(Context context) {
        if (context == null) return "";
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_CHANNEL, null);
        if (stored != null && !stored.isEmpty()) return stored;
        String channel = readManifestChannel(context);
        if (!channel.isEmpty()) {
            prefs.edit().putString(KEY_CHANNEL, channel).apply();
        }
        return channel;
    }

    private static String readManifestChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object v = info.metaData == null ? null : info.metaData.get(META_CHANNEL);
            return v == null ? "" : String.valueOf(v);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
