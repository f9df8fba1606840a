package ads.request;

import android.content.Context;

import ad.data.ConfigState;
import app.callback.ResultCallback;

/** The splash screen's name for {@link ConfigClient#fetchRemoteConfig}. */
public final class Uploads {
    private Uploads() {
    }

    public static void fetchRemoteConfig(Context context, Object extra, String product, String channel,
                                         String appName, ResultCallback<ConfigState> callback) {
        ConfigClient.fetchRemoteConfig(context, extra, product, channel, appName, callback);
    }
}
