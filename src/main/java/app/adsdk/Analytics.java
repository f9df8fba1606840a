// Plain stand-in of the channel analytics SDK: keeps its ids and state in memory and in its preferences, sends nothing.
package app.adsdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Analytics implements app.image.result.ActionHandler {
    private static final String PREFS = "app_adsdk";
    private static final String KEY_DID = "did";
    private static final String SDK_VERSION = "1.0.0";
    private static final String EVENT_LAUNCH = "launch";

    private static final Analytics INSTANCE = new Analytics();
    private static volatile boolean enabled;

    private final List<StateCallback> observers = new CopyOnWriteArrayList<>();
    private final List<NetworkCallback> listeners = new CopyOnWriteArrayList<>();
    private volatile AdSdkConfig config;
    private volatile String did = "";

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

    /** Starts the SDK: loads (or makes) its device id, reports the new state, and records the launch when asked to. */
    public static void init(Context context, AdSdkConfig config) {
        if (!enabled || context == null || config == null) return;
        INSTANCE.start(context.getApplicationContext(), config);
    }

    private void start(Context context, AdSdkConfig config) {
        this.config = config;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DID, null);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DID, id).apply();
        }
        did = id;
        StateCallback.StateInfo info = new StateCallback.StateInfo(id);
        for (StateCallback o : observers) o.onState(info);
        if (config.isLaunchTrackEnabled()) {
            String time = String.valueOf(System.currentTimeMillis());
            for (NetworkCallback l : listeners) l.onEventRecorded(EVENT_LAUNCH, getSdkInfo(), time);
        }
    }

    @Override
    public void addObserver(StateCallback observer) {
        if (observer != null) observers.add(observer);
    }

    @Override
    public void addListener(NetworkCallback listener) {
        if (listener != null) listeners.add(listener);
    }

    @Override
    public String getDid() {
        return did;
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String getSdkVersion() {
        return SDK_VERSION;
    }

    /** The app id and channel the SDK was started with, as JSON. */
    @Override
    public String getSdkInfo() {
        AdSdkConfig c = config;
        JSONObject o = new JSONObject();
        try {
            o.put("app_id", c == null ? "" : c.getAppId());
            o.put("channel", c == null ? "" : c.getChannel());
        } catch (JSONException ignored) {
        }
        return o.toString();
    }
}
