// The channel analytics SDK under the name the app's start code uses: it hands its start, observers and ids on to the event log client.
package app.adsdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import velroza.AppLogClient;
import velroza.ExtraSources;

public final class Analytics implements app.image.result.ActionHandler {
    private static final Analytics INSTANCE = new Analytics();
    private static volatile boolean enabled;

    private final AppLogClient client = new AppLogClient();

    private Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void setEventObserver(StateCallback observer) {
        INSTANCE.addObserver(observer);
    }

    public static void setListener(NetworkCallback listener) {
        INSTANCE.addListener(listener);
    }

    /** Starts the event log client with the app's settings. */
    public static void init(Context context, AdSdkConfig config) {
        if (!enabled || context == null || config == null) return;
        INSTANCE.client.init(context, clientConfig(config));
    }

    /** The client's settings for the app's: the same ids, channel and switches. */
    private static ExtraSources.AdSdkConfig clientConfig(AdSdkConfig config) {
        if (config instanceof ExtraSources.AdSdkConfig) return (ExtraSources.AdSdkConfig) config;
        ExtraSources.AdSdkConfig c = new ExtraSources.AdSdkConfig(config.getAppId(), config.getChannel());
        c.setReportMode(config.getReportMode());
        c.setDeviceIdEnabled(config.isDeviceIdEnabled());
        c.setLogEnabled(config.isLogEnabled());
        c.setAutoTrackEnabled(config.isAutoTrackEnabled());
        c.setPlayEventEnabled(config.isPlayEventEnabled());
        c.setAutoStartEnabled(config.isAutoStartEnabled());
        c.setLaunchTrackEnabled(config.isLaunchTrackEnabled());
        return c;
    }

    @Override
    public void addObserver(StateCallback observer) {
        client.registerStateCallback(observer);
    }

    @Override
    public void addListener(final NetworkCallback listener) {
        if (listener == null) return;
        client.addNetworkCallback(new ExtraSources.NetworkCallback() {
            @Override
            public void onEventRecorded(String event, String params, String time) {
                listener.onEventRecorded(event, params, time);
            }

            @Override
            public void onHeaderResult(boolean success, JSONObject result) {
                listener.onHeaderResult(success, result);
            }

            @Override
            public void onConfigResult(boolean success, JSONObject result) {
                listener.onConfigResult(success, result);
            }

            @Override
            public void onSessionRecorded(String duration, String runtime) {
                listener.onSessionRecorded(duration, runtime);
            }

            @Override
            public void onEventBatchSent(boolean success, String uri, String logExtra, String header, String firstTs,
                                         String firstId, String firstEvent) {
                listener.onEventBatchSent(success, uri, logExtra, header, firstTs, firstId, firstEvent);
            }
        });
    }

    @Override
    public String getDid() {
        return client.getDid();
    }

    @Override
    public String getUserId() {
        return client.getUserId();
    }

    @Override
    public String getSdkVersion() {
        return client.getSdkVersion();
    }

    /** The app id and channel the client was started with, as JSON. */
    @Override
    public String getSdkInfo() {
        JSONObject o = new JSONObject();
        try {
            o.put("app_id", client.getAppId());
            o.put("channel", client.getChannel());
        } catch (JSONException ignored) {
        }
        return o.toString();
    }
}
