package velroza;

import org.json.JSONException;
import org.json.JSONObject;

/** The event log client's listener types. */
public final class Listeners {
    private Listeners() {
    }

    /** Told of what the client records and sends. */
    public interface NetworkCallback {
        void onEventRecorded(String event, String platform, String platformAppId);

        void onHeaderResult(boolean success, JSONObject header);

        void onConfigResult(boolean success, JSONObject config);

        void onSessionRecorded(String sessionId, String sessionConfig);

        void onEventBatchSent(boolean session, String platform, String operaSystem, String platformAppId,
                              String deviceId, String events, String headers) throws JSONException;
    }
}
