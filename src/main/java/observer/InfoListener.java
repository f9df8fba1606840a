package observer;

import org.json.JSONObject;

/** Told when the device info is first read, read again and finished. */
public interface InfoListener {
    void onStart(JSONObject info);

    void onRefresh(JSONObject info);

    void onFinish(JSONObject info);
}
