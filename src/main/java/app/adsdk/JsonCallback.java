package app.adsdk;

import org.json.JSONObject;

/** Gets a JSON object the channel analytics SDK is about to send, to add to it. */
public interface JsonCallback {
    void onResult(JSONObject result);
}
