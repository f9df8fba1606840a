/*
 * Sends JSON requests through the transport returned by the network context's getStorage() and
 * turns the replies into strings or JSON objects. reportEvent, postJson, postJsonQuiet and
 * tryHosts all take their headers from buildCommonParams; the last three also sign the URL or walk
 * a host list. parseJson and tryHosts pass each parsed reply to saveServerTime, which overwrites
 * the static lastSyncRecord shared by every instance and reports it through Tracker. fetchDecoded
 * adds a decrypt-and-gunzip path with a plain retry, and the static helpers build request objects
 * or rewrite query strings.
 */
package applog;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.applog.network.RangersHttpException;

import app.adsdk.AdSdkConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import monitor.Events;
import monitor.Logger;
import velroza.AppLogClient;
import velroza.CryptoHelper;
import velroza.EventRecorder;
import velroza.SyncManager;
import app.logging.Tracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringLookup;

public class ApiClient {
    /**
     * Static, so all instances share it. It stays null until a reply carries a positive server
     * time, and each such reply replaces it.
     */
    public static JSONObject lastSyncRecord = null;
    /**
     * Supplies the logger, the transport, the settings, the snapshot and the appId used by every
     * request here.
     */
    public final AppLogClient netContext;
    public final CryptoHelper crypto;
    /**
     * Public and not final, so it can be replaced after construction. reportEvent appends a fixed
     * path to it when forming its target.
     */
    public String baseUrl;

    public ApiClient(AppLogClient client) {
        this.baseUrl = StringLookup.lookup("", "");
        this.netContext = client;
        this.crypto = new CryptoHelper(client);
    }

    /**
     * The data object goes under its own key, next to a constant pair and the wall-clock time in
     * milliseconds at the moment of the call.
     */
    public static JSONObject wrapWithTimestamp(JSONObject data) throws JSONException {
        JSONObject wrapper = new JSONObject();
        wrapper.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        wrapper.put(StringLookup.lookup("", ""), data);
        wrapper.put(StringLookup.lookup("", ""), System.currentTimeMillis());
        return wrapper;
    }

    /**
     * The SDK level is stored as a string, e.g. "33", not as a number. With Android's JSONObject,
     * a null appId or deviceId leaves that key out.
     */
    public static JSONObject buildDeviceParams(String appId, String deviceId) throws JSONException {
        JSONObject params = new JSONObject();
        params.put(StringLookup.lookup("", ""), appId);
        params.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        params.put(StringLookup.lookup("", ""), String.valueOf(Build.VERSION.SDK_INT));
        params.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        params.put(StringLookup.lookup("", ""), deviceId);
        return params;
    }

    /**
     * Changes the builder in place. A null builder or empty key does nothing, and an empty value
     * is skipped, so no bare key is ever appended. The separator depends on whether '?' is already
     * present, so the first parameter and later ones get different separators. Only the value is
     * Uri-encoded, not the key.
     */
    public static void appendQueryParam(StringBuilder url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key)) {
            return;
        }

        if (!TextUtils.isEmpty(value)) {
            url.append(url.toString().indexOf('?') < 0 ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
            url.append(key).append(StringLookup.lookup("", "")).append(Uri.encode(value));
        }
    }

    /**
     * The url argument is not where the request goes: it travels as a header value, and the target
     * is baseUrl plus a fixed path. If building the body fails, the error is logged and the
     * request is still sent with whatever fields were already set.
     */
    public boolean reportEvent(JSONObject events, String url) {
        Logger logger = this.netContext.logger;
        Object[] logArgs = new Object[]{events, url};
        logger.logAtDebugLevel(11, StringLookup.lookup("", ""), logArgs);
        JSONObject requestData = new JSONObject();

        try {
            JSONObject snapshot = this.netContext.getSnapshot();
            requestData.put(StringLookup.lookup("", ""), snapshot);
            if (events != null) {
                JSONArray eventsArray = new JSONArray();
                // A single event object is wrapped in a one-element array. A null events leaves
                // the array out entirely.
                eventsArray.put(events);
                requestData.put(StringLookup.lookup("", ""), eventsArray);
            }
        } catch (Throwable e) {
            Logger logger1 = this.netContext.logger;
            Object[] errorArgs = new Object[]{};
            logger1.logAtLevelThrowable(11, StringLookup.lookup("", ""), e, errorArgs);
        }

        HashMap<String, String> headers = this.buildCommonParams();
        headers.put(StringLookup.lookup("", ""), url);

        String response;
        try {
            byte[] responseBytes = this.netContext.getStorage().send((byte) 1, this.baseUrl + StringLookup.lookup("", ""), requestData, headers, (byte) 0, true, 60000);
            response = new String(responseBytes);
            JSONObject responseJson = new JSONObject(response);
            // getJSONObject throws when the key is missing, so a reply without this object ends in
            // the catch block and yields false.
            JSONObject dataObj = responseJson.getJSONObject(StringLookup.lookup("", ""));
            boolean success = dataObj.optBoolean(StringLookup.lookup("", ""), false);
            // A false or missing flag only calls updateSetting(false, url). The method still
            // returns true, because true means the reply was read, not that it was accepted.
            if (!success) {
                this.netContext.updateSetting(false, url);
            }

            Logger logger2 = this.netContext.logger;
            String debugMessage = StringLookup.lookup("", "");
            logger2.logAtDebugLevel(11, debugMessage, response);
            return true;
        } catch (Throwable e) {
            Logger logger3 = this.netContext.logger;
            Object[] errorArgs2 = new Object[]{};
            logger3.logAtLevelThrowable(11, StringLookup.lookup("", ""), e, errorArgs2);
            return false;
        }
    }

    /**
     * The endpoint is signed before sending. If sending fails, response stays null and parseJson
     * returns null, so callers see null for both a transport error and an unparsable reply.
     */
    public JSONObject postJson(String endpoint, JSONObject requestData) {
        Logger logger = this.netContext.logger;
        Object[] logArgs = new Object[]{endpoint, requestData};
        logger.logAtDebugLevel(11, StringLookup.lookup("", ""), logArgs);
        HashMap<String, String> headers = this.buildCommonParams();
        String response = null;

        try {
            byte[] responseBytes = this.netContext.getStorage().send((byte) 1, this.crypto.signUrl(endpoint), requestData, headers, (byte) 0, true, 60000);
            response = new String(responseBytes);
            Logger logger1 = this.netContext.logger;
            String debugMessage = StringLookup.lookup("", "");
            logger1.logAtDebugLevel(11, debugMessage, response);
        } catch (Throwable e) {
            Logger logger2 = this.netContext.logger;
            Object[] errorArgs = new Object[]{};
            logger2.logAtLevelThrowable(11, StringLookup.lookup("", ""), e, errorArgs);
        }

        return this.parseJson(response);
    }

    /**
     * Tries hosts in order and returns a status code. 102 means no host gave a matching reply, 101
     * means a reply matched but had the wrong message type, 200 means success, and any other value
     * is the HTTP code from the last failed host. An empty list returns 102 without touching
     * syncManager.
     */
    public int tryHosts(String[] hostList, JSONObject requestData, SyncManager syncManager) {
        HashMap<String, String> headers = this.buildCommonParams();
        int statusCode = 102;
        JSONObject resultJson = null;

        for (String syncUrl : hostList) {
            try {
                byte[] responseBytes = this.netContext.getStorage().send((byte) 1, syncUrl, requestData, headers, (byte) 0, true, 60000);
                String responseStr = new String(responseBytes);
                // An empty body leaves statusCode as it was and moves to the next host.
                if (!TextUtils.isEmpty(responseStr)) {
                    resultJson = new JSONObject(responseStr);
                    this.saveServerTime(resultJson);
                    // A reply without the expected marker counts as 102 even after an earlier host
                    // scored 101. For example, with hosts [a, b], a returning 101 and b returning
                    // an unmatched reply, the result is 102.
                    if (!StringLookup.lookup("", "").equals(resultJson.optString(StringLookup.lookup("", "")))) {
                        statusCode = 102;
                        continue;
                    }
                    String messageType = resultJson.optString(StringLookup.lookup("", ""));
                    statusCode = StringLookup.lookup("", "").equals(messageType) ? 200 : 101;
                    if (statusCode == 200) {
                        break;
                    }
                }
            } catch (Exception e) {
                if (e instanceof RangersHttpException) {
                    RangersHttpException httpError = (RangersHttpException) e;
                    // HTTP errors replace the code. For example, a 503 with retry enabled ends the
                    // loop and returns 503. With retry off, the next host is tried, and the code
                    // is overwritten only when that host fails too.
                    statusCode = httpError.getResponseCode();
                    // server errors stop the host loop when retrying is enabled
                    if (syncManager.settings.isRetryEnabled() && statusCode >= 500 && statusCode < 600) {
                        break;
                    }
                } else {
                    // Exceptions other than HTTP errors are only logged and keep the previous
                    // code.
                    Logger logger = this.netContext.logger;
                    Object[] errorArgs = new Object[]{};
                    logger.logAtLevelThrowable(11, StringLookup.lookup("", ""), e, errorArgs);
                }
            }
        }

        // The config is applied and recorded only after a 200 was set together with the break, so
        // resultJson is the reply from that host.
        if (statusCode == 200 && resultJson != null) {
            syncManager.applyConfig(resultJson);
            EventRecorder eventRecorder = syncManager.store;
            eventRecorder.record(resultJson, StringLookup.lookup("", ""));
            eventRecorder.record(resultJson, StringLookup.lookup("", ""));
        }

        return statusCode;
    }

    /**
     * Turns on the encrypted mode (mode byte 1) only when the request carries both a non-empty key
     * field and a non-empty IV field. HTTP exceptions from either send reach the caller.
     */
    public final String fetchDecoded(JSONObject requestData, String url, Map<String, String> headers, int timeout) throws RangersHttpException {
        String responseStr = null;
        String secretKey = requestData.optString(StringLookup.lookup("", ""));
        String aesIv = requestData.optString(StringLookup.lookup("", ""));
        boolean useEncryption = !TextUtils.isEmpty(secretKey) && !TextUtils.isEmpty(aesIv);
        byte[] responseData = this.netContext.getStorage().send((byte) 1, url, requestData, headers, (byte) (useEncryption ? 1 : 0), true, timeout);
        if (useEncryption) {
            // an unreadable encrypted response is fetched again without encryption
            boolean needFallback = true;
            if (responseData != null) {
                // The reply is handled in one of four ways. A null reply triggers the plain retry.
                // If decryption returns null, the raw bytes are used as text. If decryption
                // returns zero bytes, the plain retry runs. Otherwise the decrypted bytes are
                // gunzipped.
                byte[] decryptedData = CryptoHelper.decrypt(responseData, secretKey, aesIv);
                if (decryptedData != null) {
                    byte[] decompressedData;
                    if (decryptedData.length <= 0) {
                        decompressedData = null;
                    } else {
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        ByteArrayInputStream input = null;
                        GZIPInputStream gzipInput = null;
                        try {
                            input = new ByteArrayInputStream(decryptedData);
                            gzipInput = new GZIPInputStream(input);
                            byte[] buffer = new byte[1024];
                            int read;
                            // Inflates in 1024-byte chunks until end of stream. A bad gzip header
                            // throws in the constructor, which leaves output empty. The result is
                            // then an empty string rather than a retry.
                            while ((read = gzipInput.read(buffer)) >= 0) {
                                output.write(buffer, 0, read);
                            }
                        } catch (IOException e) {
                            // keeps whatever was inflated before the error
                        } finally {
                            CommonUtils.closeQuietly(gzipInput);
                            CommonUtils.closeQuietly(input);
                        }
                        decompressedData = output.toByteArray();
                    }

                    if (decompressedData != null) {
                        responseStr = new String(decompressedData);
                        needFallback = false;
                    }
                } else {
                    // decryption gave nothing, the raw response is used as it is
                    responseStr = new String(responseData);
                    needFallback = false;
                }
            }

            if (needFallback) {
                // The plain retry is sent with the fixed 60000 value, not the timeout argument.
                byte[] plainData = this.netContext.getStorage().send((byte) 1, url, requestData, headers, (byte) 0, true, 60000);
                responseStr = new String(plainData);
            }
        } else {
            responseStr = new String(responseData);
        }

        return responseStr;
    }

    /**
     * Returns null for null input or unparsable text, and only the parse failure is logged. A
     * successful parse also records the server time as a side effect.
     */
    public final JSONObject parseJson(String responseStr) {
        JSONObject resultJson = null;
        if (responseStr != null) {
            try {
                resultJson = new JSONObject(responseStr);
                this.saveServerTime(resultJson);
            } catch (Throwable e) {
                Logger logger = this.netContext.logger;
                Object[] errorArgs = new Object[]{};
                logger.logAtLevelThrowable(11, StringLookup.lookup("", ""), e, errorArgs);
                resultJson = null;
            }
        }

        return resultJson;
    }

    /**
     * Matches postJson, except that only Exception is caught here, so an Error raised during
     * sending propagates to the caller.
     */
    public JSONObject postJsonQuiet(String endpoint, JSONObject requestData) {
        Logger logger = this.netContext.logger;
        Object[] logArgs = new Object[]{endpoint, requestData};
        logger.logAtDebugLevel(11, StringLookup.lookup("", ""), logArgs);
        HashMap<String, String> headers = this.buildCommonParams();
        String response = null;

        try {
            byte[] responseBytes = this.netContext.getStorage().send((byte) 1, this.crypto.signUrl(endpoint), requestData, headers, (byte) 0, true, 60000);
            response = new String(responseBytes);
            Logger logger1 = this.netContext.logger;
            String debugMessage = StringLookup.lookup("", "");
            logger1.logAtDebugLevel(11, debugMessage, response);
        } catch (Exception e) {
            Logger logger2 = this.netContext.logger;
            Object[] errorArgs = new Object[]{};
            logger2.logAtLevelThrowable(11, StringLookup.lookup("", ""), e, errorArgs);
        }

        return this.parseJson(response);
    }

    /**
     * Rebuilds the URL keeping only the listed parameters that have non-empty values, and only the
     * first value of each. Path and fragment are kept. For example, "h?a=1&b=&c=3" with [a, b]
     * becomes "h?a=1". An empty or null url is returned unchanged. The kept parameters come out in
     * HashMap order, not their original order.
     */
    public static String filterQueryParams(String url, String[] paramsToKeep) {
        if (TextUtils.isEmpty(url)) {
            return url;
        } else {
            Uri uri = Uri.parse(url);
            HashMap<String, String> params = new HashMap<>(paramsToKeep.length);

            for (String param : paramsToKeep) {
                String value = uri.getQueryParameter(param);
                if (!TextUtils.isEmpty(value)) {
                    params.put(param, value);
                }
            }

            Uri.Builder builder = uri.buildUpon();
            builder.clearQuery();

            for (String param : params.keySet()) {
                builder.appendQueryParameter(param, params.get(param));
            }

            return builder.build().toString();
        }
    }

    public final void enqueueEvent(final String url, final int statusCode, final byte[] requestBytes, final String responseStr, final long timestamp, final HttpURLConnection conn) {
        // The payload is built lazily when Tracker calls get(). If one put throws, the remaining
        // keys are skipped and the partial object is still returned.
        Events.Callable2 callable = new Events.Callable2() {
            @Override
            public Object get() {
                JSONObject data = new JSONObject();

                try {
                    data.put(StringLookup.lookup("", ""), netContext.appId);
                    data.put(StringLookup.lookup("", ""), url);
                    data.put(StringLookup.lookup("", ""), statusCode);
                    data.put(StringLookup.lookup("", ""), requestBytes);
                    data.put(StringLookup.lookup("", ""), responseStr);
                    data.put(StringLookup.lookup("", ""), timestamp);
                    // headersToJson may return null, which drops this key instead of storing an
                    // empty object.
                    data.put(StringLookup.lookup("", ""), headersToJson(conn));
                } catch (Throwable e) {
                }

                return data;
            }
        };
        Tracker.sendWithCallback(StringLookup.lookup("", ""), callable);
    }

    public final void saveServerTime(JSONObject jsonData) {
        try {
            long serverTime = jsonData.optLong(StringLookup.lookup("", ""));
            // Zero, negative or missing values (optLong gives 0) are ignored, so lastSyncRecord
            // keeps its previous value.
            if (serverTime > 0L) {
                JSONObject record = new JSONObject();
                record.put(StringLookup.lookup("", ""), serverTime);
                // Local time is stored in seconds so it can be set next to the server value. For
                // example, 1700000000123 ms becomes 1700000000.
                long currentTime = System.currentTimeMillis() / 1000L;
                record.put(StringLookup.lookup("", ""), currentTime);
                lastSyncRecord = record;
                Tracker.sendWithCallback(StringLookup.lookup("", ""), new Events.Callable2() {
                    @Override
                    public Object get() {
                        JSONObject data = new JSONObject();
                        // The record is copied into a fresh object before the appId is added, so
                        // the shared lastSyncRecord does not get the extra key.
                        CommonUtils.copyJsonInto(record, data);
                        String key = StringLookup.lookup("", "");

                        try {
                            data.put(key, netContext.appId);
                        } catch (Throwable e) {
                        }

                        return data;
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    /**
     * Returns null for a null connection or an empty header map. It skips null or empty keys, such
     * as the null key HttpURLConnection uses for the status line, and stores each header's list of
     * values under its name.
     */
    public final JSONObject headersToJson(HttpURLConnection connection) {
        if (connection == null) {
            return null;
        } else {
            Map<String, List<String>> headerFields = connection.getHeaderFields();
            if (headerFields.isEmpty()) {
                return null;
            } else {
                JSONObject json = new JSONObject();

                for (String key : headerFields.keySet()) {
                    if (CommonUtils.isNotEmpty(key)) {
                        try {
                            json.put(key, headerFields.get(key));
                        } catch (Throwable e) {
                        }
                    }
                }

                return json;
            }
        }
    }

    /**
     * Builds a fresh map on every call, so headers a caller adds (as reportEvent does) do not
     * carry over to later requests. Custom headers from the settings are copied first, then device
     * headers are added. The map returned by withDeviceHeaders is the one that gets used.
     */
    public final HashMap<String, String> buildCommonParams() {
        HashMap<String, String> headers = new HashMap<>(2);
        AdSdkConfig config = this.netContext.getSettings();
        if (config != null) {
            Map<String, String> customHeaders = config.getCustomHeaders();
            if (customHeaders != null && !customHeaders.isEmpty()) {
                headers.putAll(customHeaders);
            }
        }

        return CryptoHelper.withDeviceHeaders(headers, this.netContext);
    }
}
