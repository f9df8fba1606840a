package velroza;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The client's network side: builds request parameters and bodies, and keeps the result of each request. */
public class ReportClient {
    /** The last configuration the client synced. */
    public static volatile JSONObject lastSyncRecord;

    public final NetContext netContext;
    public final PayloadCrypto crypto;
    public volatile String baseUrl;
    /** The result of the last request, by request id. */
    public final Map<String, Integer> results = new HashMap<>();
    private volatile int lastCode;

    public ReportClient(AppLogClient client) {
        this.netContext = new NetContext(client);
        this.crypto = new PayloadCrypto(client);
    }

    /** The device part of a request body: app id, app version, system and model. */
    public static JSONObject buildDeviceParams(String appId, String versionName) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("app_id", appId);
        params.put("app_version", versionName);
        params.put("os", "Android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("device_model", Build.MODEL);
        return params;
    }

    /** Appends one query parameter (key=value, encoded) to the given query text. */
    public static void appendQueryParam(StringBuilder sb, String key, String value) {
        if (sb == null || TextUtils.isEmpty(key) || value == null) {
            return;
        }
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
            sb.append('&');
        }
        sb.append(Uri.encode(key)).append('=').append(Uri.encode(value));
    }

    /** The given URL without the named query parameters. */
    public static String filterQueryParams(String url, String[] keys) {
        if (TextUtils.isEmpty(url) || keys == null || keys.length == 0) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            boolean drop = false;
            for (String key : keys) {
                drop |= name.equals(key);
            }
            if (!drop) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.build().toString();
    }

    /** The given body with the time it is sent. */
    public static JSONObject wrapWithTimestamp(JSONObject body) throws JSONException {
        JSONObject payload = new JSONObject();
        payload.put("timestamp", System.currentTimeMillis());
        payload.put("body", body);
        return payload;
    }

    /** The parameters every request of the client carries: app id and device id. */
    public HashMap<String, String> buildCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", netContext.client.appId);
        String did = netContext.client.getDid();
        if (!TextUtils.isEmpty(did)) {
            params.put("device_id", did);
        }
        return params;
    }

    /**
     * Posts the body to each address in turn, with the common parameters and the settings' custom headers,
     * until one answers with success; returns the last response code (-1 when none answered).
     */
    public int tryHosts(String[] urls, JSONObject body, SyncManager sync) {
        HashMap<String, String> headers = buildCommonParams();
        if (sync != null && sync.settings != null && sync.settings.getCustomConfig() != null) {
            headers.putAll(sync.settings.getCustomConfig());
        }
        int code = -1;
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            try {
                netContext.getStorage().request((byte) 1, url, body, headers, (byte) 0, true, 60000);
                code = lastCode;
            } catch (com.bytedance.applog.network.RangersHttpException e) {
                code = e.getResponseCode();
            }
            if (code == HttpURLConnection.HTTP_OK) {
                break;
            }
        }
        return code;
    }

    /** Posts the body through the client's request sender and answers the response as text (null when empty). */
    public String fetchDecoded(JSONObject body, String url, HashMap<String, String> headers, int timeout)
            throws com.bytedance.applog.network.RangersHttpException {
        byte[] response = netContext.getStorage().request((byte) 1, url, body, headers, (byte) 0, true, timeout);
        return response == null || response.length == 0 ? null : new String(response, StandardCharsets.UTF_8);
    }

    /** Posts the body with the common parameters; answers the response as JSON, null when there is none. */
    public JSONObject post(String url, JSONObject body) throws com.bytedance.applog.network.RangersHttpException {
        byte[] response = netContext.getStorage().request((byte) 1, url, body, buildCommonParams(), (byte) 0, false, 60000);
        return parseJson(response == null ? null : new String(response, StandardCharsets.UTF_8));
    }

    /** As {@link #post}, with the body encrypted as the client's settings say. */
    public JSONObject postEncoded(String url, JSONObject body) throws com.bytedance.applog.network.RangersHttpException {
        byte[] response = netContext.getStorage().request((byte) 1, url, body, buildCommonParams(), (byte) 0, true, 60000);
        return parseJson(response == null ? null : new String(response, StandardCharsets.UTF_8));
    }

    /** The response text as JSON; null when there is none or it isn't JSON. */
    public JSONObject parseJson(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            netContext.logger.debug(11, "response is not JSON: {}", response);
            return null;
        }
    }

    /** Whether the client's last request was answered with success. */
    public boolean isSent(String requestId, String eventName) {
        return lastCode == HttpURLConnection.HTTP_OK;
    }

    /** Keeps the result of one request. */
    public void enqueueEvent(String requestId, int code, byte[] result, String message, long time, HttpURLConnection conn) {
        synchronized (results) {
            results.put(requestId, code);
        }
        lastCode = code;
        netContext.logger.debug(11, "request {} answered {} {}", requestId, code, message);
    }

    /** The response headers of the connection, each as one text. */
    public JSONObject headersToJson(HttpURLConnection conn) {
        JSONObject json = new JSONObject();
        Map<String, List<String>> fields = conn.getHeaderFields();
        if (fields == null) {
            return json;
        }
        for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
            if (entry.getKey() != null) {
                try {
                    json.put(entry.getKey(), TextUtils.join(",", entry.getValue()));
                } catch (JSONException ignored) {
                    // skip the header
                }
            }
        }
        return json;
    }

    /** Turns a request body into the bytes sent, through the encryptor of the client's settings if it has one. */
    public static class PayloadCrypto {
        private final AppLogClient client;

        PayloadCrypto(AppLogClient client) {
            this.client = client;
        }

        public byte[] encrypt(String data) {
            byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
            ExtraSources.AdSdkConfig settings = client.getSettings();
            if (settings != null && settings.getEncryptor() != null) {
                return settings.getEncryptor().transform(bytes, 0);
            }
            return bytes;
        }
    }
}
