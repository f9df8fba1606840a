package velroza;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/** Describes one request of the client for the debug tracker. */
public class RequestTracker implements Log2.Tasks.Callable2 {
    private final ReportClient client;
    private final String requestId;
    private final String url;
    private final JSONObject body;
    private final byte type;
    private final long time;

    public RequestTracker(ReportClient client, HttpURLConnection conn, String requestId, String url, JSONObject body,
                          byte type, long time) {
        this.client = client;
        this.requestId = requestId;
        this.url = url;
        this.body = body;
        this.type = type;
        this.time = time;
    }

    @Override
    public Object call() {
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", client.netContext.client.appId);
            json.put("request_id", requestId);
            json.put("url", url);
            json.put("method", type);
            json.put("time", time);
            json.put("body", body);
        } catch (JSONException ignored) {
            // what was put so far
        }
        return json;
    }
}
