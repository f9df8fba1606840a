package velroza;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The client's core state: the device header it sends with each batch (ids, channel, user agent, the app's custom
 * values) and the values it keeps between runs. Also puts into a JSON object only the values that are set.
 */
public final class JsonUtils {
    public final AppLogClient client;
    public final Application application;
    public final SyncManager sync;
    /** The header sent with every batch. */
    public final JSONObject header = new JSONObject();
    /** The values the server handed back with the last configuration. */
    public volatile JSONObject config = new JSONObject();
    /** Values kept between runs by the upload tasks. */
    public final JSONObject localState = new JSONObject();
    public volatile boolean debugMode;
    /** The last value the debug tracker asked for. */
    public final ValueSlot<Object> holder = new ValueSlot<>();
    private final AtomicLong eventIndex = new AtomicLong();
    private volatile int state;

    static final String KEY_APP_ID = "app_id";
    static final String KEY_CHANNEL = "channel";
    static final String KEY_MODEL = "model";
    static final String KEY_DEVICE_ID = "device_id";
    static final String KEY_USER_AGENT = "user_agent";
    static final String KEY_USER_ID = "user_id";
    static final String KEY_SECONDARY_ID = "secondary_id";
    static final String KEY_UNIQUE_ID = "unique_id";
    static final String KEY_HEADER = "header";
    static final String KEY_INSTALL_ID = "install_id";
    static final String KEY_SSID = "ssid";

    public JsonUtils(AppLogClient client, Application application, SyncManager sync) {
        this.client = client;
        this.application = application;
        this.sync = sync;
        try {
            put(header, KEY_APP_ID, client.appId);
            put(header, KEY_CHANNEL, sync.settings.channel());
            put(header, KEY_MODEL, Build.MODEL);
            put(header, KEY_DEVICE_ID, sync.getDeviceId());
        } catch (JSONException ignored) {
            // the header stays as far as it was filled
        }
        state = TextUtils.isEmpty(sync.getDeviceId()) ? 0 : 1;
    }

    public static void put(JSONObject json, String key, Object value) throws JSONException {
        if (value == null || (value instanceof String && TextUtils.isEmpty((String) value))) {
            return;
        }
        json.put(key, value);
    }

    public static void putValue(JSONObject json, String key, Object value) throws JSONException {
        put(json, key, value);
    }

    /** A response is valid when it holds anything. */
    public static boolean isValid(JSONObject response) {
        return response != null && response.length() > 0;
    }

    /** The state is loaded once the device has an id. */
    public boolean isLoaded() {
        return state == 1;
    }

    public int getState() {
        return state;
    }

    public int status() {
        return state;
    }

    public int getEnabled() {
        return client.enabled ? 1 : 0;
    }

    public JSONObject getHeader() {
        return header;
    }

    public String getId() {
        return getDeviceId();
    }

    /** The index of the next stored event. */
    public long nextId() {
        return eventIndex.incrementAndGet();
    }

    public String getDeviceId() {
        String did = header.optString(KEY_DEVICE_ID, "");
        return TextUtils.isEmpty(did) ? sync.getDeviceId() : did;
    }

    public String deviceType() {
        return Build.MODEL;
    }

    public String channel() {
        return sync.settings.channel();
    }

    public String userAgent() {
        return header.optString(KEY_USER_AGENT, "");
    }

    public String userId() {
        return header.optString(KEY_USER_ID, "");
    }

    public synchronized void setUserId(String id) {
        setValue(KEY_USER_ID, id);
    }

    public synchronized void setSecondaryId(String id) {
        setValue(KEY_SECONDARY_ID, id);
    }

    public synchronized void setUniqueId(String id) {
        setValue(KEY_UNIQUE_ID, id);
    }

    /** Sets one header value; null removes it. */
    public synchronized void setValue(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            header.remove(key);
            return;
        }
        try {
            header.put(key, value);
        } catch (JSONException e) {
            client.logger.error("header value", e);
        }
    }

    /** Adds the app's custom values to the header. */
    public synchronized void addCustom(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            setValue(entry.getKey(), entry.getValue());
        }
    }

    /** Keeps the header in the device preferences under the given name. */
    public void commit(String name) {
        sync.devicePrefs.edit().putString(name, header.toString()).apply();
    }

    public <T> T lookupValue(String key, T defVal, Class<T> type) {
        Object value = header.opt(key);
        if (value == null) {
            value = config.opt(key);
        }
        return type != null && type.isInstance(value) ? type.cast(value) : defVal;
    }

    /** A copy of the header. */
    public JSONObject snapshot() {
        return ViewInfoHelper.copyJsonInto(header, new JSONObject());
    }

    /** The header as sent with a batch of metrics. */
    public JSONObject payload() {
        return snapshot();
    }

    /** The body of a configuration request: the header. */
    public JSONObject buildBody() {
        JSONObject body = new JSONObject();
        try {
            body.put(KEY_HEADER, snapshot());
        } catch (JSONException ignored) {
            // an empty body
        }
        return body;
    }

    /**
     * Takes the ids the server handed out in its answer to the device's register request (the request carried
     * {@code requestId}): each one that is set and differs from the header's is put into the header and kept in the
     * device preferences. Answers whether any changed.
     */
    public synchronized boolean applyResponse(JSONObject response, String requestId, String deviceId, String installId,
                                              String ssid, String uniqueId, String secondaryId) {
        if (response == null) {
            return false;
        }
        String[] keys = {KEY_DEVICE_ID, KEY_INSTALL_ID, KEY_SSID, KEY_UNIQUE_ID, KEY_SECONDARY_ID};
        String[] values = {deviceId, installId, ssid, TextUtils.isEmpty(uniqueId) ? requestId : uniqueId, secondaryId};
        boolean changed = false;
        for (int i = 0; i < keys.length; i++) {
            if (!TextUtils.isEmpty(values[i]) && !values[i].equals(header.optString(keys[i], null))) {
                setValue(keys[i], values[i]);
                changed = true;
            }
        }
        if (changed) {
            if (!TextUtils.isEmpty(getDeviceId())) {
                state = 1;
            }
            commit(KEY_HEADER);
        }
        return changed;
    }

    /** Copies the given values into the server configuration. */
    public synchronized void updateConfig(JSONObject values) {
        JSONObject merged = new JSONObject();
        ViewInfoHelper.copyJsonInto(config, merged);
        for (Iterator<String> it = values.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                merged.put(key, values.opt(key));
            } catch (JSONException ignored) {
                // skip the value
            }
        }
        config = merged;
    }
}
