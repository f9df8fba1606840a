package velroza;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Puts into the device header: a field goes in only when it has a value. */
public final class JsonUtils {
    private JsonUtils() {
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
}
