package velroza;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Puts a parameter into a map or a JSON object when it has a value. */
public final class ParamUtil {
    private ParamUtil() {
    }

    public static void errorMessage(Map<String, String> map, String key, String value) {
        if (value != null && !"null".equals(value)) {
            map.put(key, value);
        }
    }

    public static void trace(JSONObject json, String key, Object value) {
        if (value == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log2.LoggerFactory.getInstance().error(StringTable.get("", ""), e);
        }
    }
}
