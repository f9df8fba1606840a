/*
 * Sends one HTTP request for a ReportClient and returns the response as bytes. The request method
 * comes from type, and networkEventVersion, when positive, sets the timeouts. The body is written
 * either encrypted by the client's crypto or as plain encoded text. The response is read either as
 * a small text body, parsed as JSON and extended with header-derived fields, or as raw bytes. Each
 * outcome is passed to client.enqueueEvent, and failures are also logged; a non-200 status is
 * rethrown as RangersHttpException and a socket timeout as k3.
 */
package velroza;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.applog.network.RangersHttpException;
import com.bytedance.bdtracker.k3;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP 发送器
 */
public class HttpRequestSender implements NetworkClient.RequestSender {

    /**
     * Shared source of the logger, SSL configuration, crypto, header conversion and the event
     * queue that every send reports into.
     */
    public final ReportClient client;

    public HttpRequestSender(ReportClient client) {
        this.client = client;
    }

    /**
     * Returns null only for an unsupported type. Other failures, except the two rethrown kinds,
     * fall through and return result, which is the empty array unless it was already filled.
     */
    @Override
    public byte[] send(byte type, String url, JSONObject body, Map<String, String> header
            , byte readType, boolean isEncrypt, int networkEventVersion) throws RangersHttpException {
        HttpURLConnection conn = null;
        DataOutputStream os = null;
        InputStream is = null;
        BufferedReader reader = null;
        ByteArrayOutputStream bos = null;
        byte[] result = new byte[0];
        client.netContext.logger.debug(11, StringCodec.Decoder.decode("", ""), url);
        // Header logging runs only when logging is enabled, and any Throwable here is swallowed so
        // that logging can never abort the request.
        if (client.netContext.isLogEnabled() && header != null) {
            try {
                Set<Map.Entry<String,String>> set = header.entrySet();
                Iterator<Map.Entry<String,String>> iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String,String> next = iterator.next();
                    if (!TextUtils.isEmpty(next.getKey()) && !TextUtils.isEmpty(next.getValue())) {
                        client.netContext.logger.debug(11, StringCodec.Decoder.decode("", "") + next.getKey() + StringCodec.Decoder.decode("", "") + next.getValue());
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        // The monotonic start time is what reportHttpResult uses to measure duration; the
        // wall-clock time and random request id go to the tracker instead.
        long startRealTime = SystemClock.elapsedRealtime();
        final long requestTimeStinp = System.currentTimeMillis();
        final String requestId = UUID.randomUUID().toString();
        try {
            URL urlpath = new URL(url);
            conn = (HttpURLConnection) urlpath.openConnection();
            // A custom SSL socket factory is applied only for HTTPS connections and only when the
            // configuration supplies one; otherwise the platform default stays in place.
            if (conn instanceof HttpsURLConnection) {
                AppConfig.AdSdkConfig adSdkConfig = client.netContext.getSslConfig();
                if (adSdkConfig != null) {
                    SSLSocketFactory sp = adSdkConfig.getSslSocketFactory();
                    if (sp != null) {
                        ((HttpsURLConnection) conn).setSSLSocketFactory(sp);
                        client.netContext.logger.debug(11, StringCodec.Decoder.decode("", ""), sp);
                    }
                }
            }
            // The value is passed straight to setConnectTimeout and setReadTimeout, which take
            // milliseconds; zero or a negative value keeps the connection defaults.
            if (networkEventVersion > 0){
                conn.setConnectTimeout(networkEventVersion);
                conn.setReadTimeout(networkEventVersion);
            }
            if (type == 0) {
                conn.setDoOutput(false);
                conn.setRequestMethod(StringCodec.Decoder.decode("", ""));
            } else {
                // Only type 0 (no output) and type 1 (with output) are accepted. Any other value
                // is logged and yields null before any request property is set.
                if (type != 1) {
                    client.netContext.logger.info(11, StringCodec.Decoder.decode("", ""));
                    return null;
                }
                conn.setDoOutput(true);
                conn.setRequestMethod(StringCodec.Decoder.decode("", ""));
            }
            if (header != null && !header.isEmpty()) {
                Set<Map.Entry<String, String>> set = header.entrySet();
                Iterator<Map.Entry<String, String>> iterator = set.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    // Entries whose key or value is empty are skipped with a warning rather than
                    // added as request properties.
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        conn.addRequestProperty(entry.getKey(), entry.getValue());
                    } else {
                        client.netContext.logger.warn(11, StringCodec.Decoder.decode("", ""));
                    }
                }
            }
            conn.setRequestProperty(StringCodec.Decoder.decode("", ""), StringCodec.Decoder.decode("", ""));
            // The tracker is handed the connection, id and body before the body is written, so it
            // is registered even if the write later fails.
            Log2.Tracker.sendWithCallback(StringCodec.Decoder.decode("", ""), new RequestTracker(this.client, conn, requestId, url, body, type, requestTimeStinp));
            byte[] outputBytes = null;
            if (body != null) {
                String dataStr = body.toString();
                if (isEncrypt) {
                    outputBytes = client.crypto.encrypt(dataStr);
                } else {
                    outputBytes = dataStr.getBytes(StringCodec.Decoder.decode("", ""));
                }
            }
            // The output stream is opened only when there are bytes to send. A null body, or one
            // that encodes to zero bytes, sends no body even for type 1.
            if (outputBytes != null && outputBytes.length > 0) {
                os = new DataOutputStream(conn.getOutputStream());
                os.write(outputBytes);
                os.flush();
            }
            int responseCode = conn.getResponseCode();
            long responseTime = System.currentTimeMillis();
            client.netContext.logger.debug(11, StringCodec.Decoder.decode("", ""), responseCode, conn.getResponseMessage());
            EventReporter.reportHttpResult(client.netContext.getEventContext(), urlpath, startRealTime, responseCode, conn.getResponseMessage());
            // A non-200 status is recorded with its message and no payload, then thrown. The catch
            // below rethrows it without enqueueing it a second time.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                client.enqueueEvent(requestId, responseCode, null, conn.getResponseMessage(), responseTime, conn);
                throw new RangersHttpException(responseCode, conn.getResponseMessage());
            }
            if (readType == 0) {
                // getContentLength returns -1 when the length is unknown, so such responses are
                // read too. A known length of 10240 or more leaves reader null, and result stays
                // empty.
                if (conn.getContentLength() < 10 * 1024) {
                    is = conn.getInputStream();
                    String contentEncoding = conn.getContentEncoding();
                    // When the reported encoding matches the decoded name, the stream is wrapped
                    // in GZIPInputStream before reading, in both read modes.
                    if (StringCodec.Decoder.decode("", "").equalsIgnoreCase(contentEncoding)) {
                        reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(is)));
                    } else {
                        reader = new BufferedReader(new InputStreamReader(is));
                    }
                } else {
                    client.netContext.logger.warn(11, StringCodec.Decoder.decode("", ""));
                }
            } else {
                is = conn.getInputStream();
                String contentEncoding = conn.getContentEncoding();
                if (StringCodec.Decoder.decode("", "").equalsIgnoreCase(contentEncoding)) {
                    is = new GZIPInputStream(is);
                }
                // Copies the stream in 1 KB chunks until read returns -1; for example, a 2500-byte
                // body takes reads of 1024, 1024 and 452 bytes.
                byte[] buff = new byte[1024];
                bos = new ByteArrayOutputStream();
                int len = -1;
                while ((len = is.read(buff)) != -1) {
                    bos.write(buff, 0, len);
                }
                result = bos.toByteArray();
                client.netContext.logger.debug(11, StringCodec.Decoder.decode("", ""), result.length);
            }
            // In the text path the returned bytes are the re-serialized JSON, including the added
            // header fields, not the raw response body.
            if (reader != null) {
                StringBuilder line = new StringBuilder(is.available());
                String temp = null;
                while ((temp = reader.readLine()) != null) {
                    line.append(temp).append("\n");
                }
                client.netContext.logger.debug(11, StringCodec.Decoder.decode("", ""), line.toString());
                JSONObject res = new JSONObject(line.toString());
                // convert header to JSON
                Map<String, List<String>> resHeaderMap = conn.getHeaderFields();
                StringBuilder headerLine = new StringBuilder();
                // Every value of the selected header is appended, each followed by the decoded
                // separator, and the joined string is stored in the response JSON.
                if (resHeaderMap != null && resHeaderMap.containsKey(StringCodec.Decoder.decode("", ""))) {
                    List<String> values = resHeaderMap.get(StringCodec.Decoder.decode("", ""));
                    for (String value : values) {
                        headerLine.append(value).append(StringCodec.Decoder.decode("", ""));
                    }
                }
                String resHeader = headerLine.toString();
                res.put(StringCodec.Decoder.decode("", ""), resHeader);
                JSONObject headerJson = client.headersToJson(conn);
                String cookieStr = headerJson.optString(StringCodec.Decoder.decode("", ""));
                // The cookie string is copied into the response only when it is non-empty, the url
                // contains the decoded marker, and JsonUtils rejects the parsed response.
                if (!TextUtils.isEmpty(cookieStr) && !TextUtils.isEmpty(url) && url.contains(StringCodec.Decoder.decode("", ""))) {
                    boolean isvalid = JsonUtils.isValid(res);
                    if (!isvalid) {
                        try {
                            res.put(StringCodec.Decoder.decode("", ""), cookieStr);
                        } catch (JSONException ex) {
                            client.netContext.logger.logError(StringCodec.Decoder.decode("", ""), ex);
                        }
                    }
                }
                result = res.toString().getBytes(StringCodec.Decoder.decode("", ""));
            }
            // A successful exchange is recorded with the final result bytes, which are empty when
            // the body was skipped for size.
            client.enqueueEvent(requestId, responseCode, result, null, responseTime, conn);
        } catch (Throwable ex) {
            client.netContext.logger.error(11, StringCodec.Decoder.decode("", ""), ex);
            if (ex instanceof RangersHttpException) {
                throw (RangersHttpException) ex;
            }
            // Any other failure is recorded with code -1 and the exception message. Only a socket
            // timeout is turned into k3; every other error returns result.
            client.enqueueEvent(requestId, -1, null, ex.getMessage(), System.currentTimeMillis(), conn);
            if (ex instanceof SocketTimeoutException){
                throw new k3(StringCodec.Decoder.decode("", ""));
            }
        } finally {
            // Closing quietly releases the streams in every outcome, including the early null
            // return and rethrown exceptions.
            ViewInfoHelper.closeQuietly(os);
            ViewInfoHelper.closeQuietly(reader);
            ViewInfoHelper.closeQuietly(is);
            ViewInfoHelper.closeQuietly(bos);
        }
        return result;
    }
}
