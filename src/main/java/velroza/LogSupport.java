package velroza;

import java.util.Map;

import org.json.JSONObject;

/** Traces what the app hands the client. */
public final class LogSupport {
    private LogSupport() {
    }

    public static void track(Log2.Logger logger, String eventName, JSONObject params) {
        logger.trace("event {} {}", eventName, params);
    }

    public static void putCustom(Log2.Logger logger, Map<String, Object> values) {
        logger.trace("custom header {}", values);
    }
}
