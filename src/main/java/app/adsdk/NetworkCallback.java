package app.adsdk;

import org.json.JSONObject;

/** Told what the channel analytics SDK records and sends. */
public interface NetworkCallback {
    void onEventRecorded(String event, String params, String time);

    void onHeaderResult(boolean success, JSONObject result);

    void onConfigResult(boolean success, JSONObject result);

    void onSessionRecorded(String duration, String runtime);

    void onEventBatchSent(boolean success, String uri, String logExtra, String header, String firstTs, String firstId, String firstEvent);
}
