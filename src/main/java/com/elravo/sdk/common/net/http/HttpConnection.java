/*
 * Runs one HTTP exchange over HttpURLConnection and reports each step as an int code, 0 for
 * success and a negative value per failure. execute fills in missing headers through
 * prepareRequest, opens and configures the connection in connect, writes any body and connects.
 * readResponse then builds a NetResponse from status, headers and body, and getRedirectRequest
 * reads that response to build the next request, with priorResponse chaining responses. Calls must
 * go in that order, since each step uses the field the step before it set.
 */
package com.elravo.sdk.common.net.http;

import app.strings.StringLookup;

import android.os.SystemClock;

import com.elravo.sdk.common.net.io.Buffer2;
import com.elravo.sdk.common.net.io.BufferSink;
import com.elravo.sdk.common.net.io.BufferSource;
import com.elravo.sdk.common.net.io.StreamUtils;
import com.elravo.sdk.common.net.request.MediaType2;
import com.elravo.sdk.common.net.request.NetErrorException;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetResponse;
import com.elravo.sdk.common.net.request.RequestBody2;
import com.elravo.sdk.common.net.request.RequestConfig;
import com.elravo.sdk.common.net.request.ResponseBody2;
import com.elravo.sdk.common.net.util.NetUtil;
import com.elravo.sdk.common.net.util.UserAgentProvider;
import com.elravo.sdk.util.AssertUtil;
import com.elravo.sdk.util.CloseUtils;
import com.elravo.sdk.util.StringUtil2;
import com.elravo.sdk.util.VersionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpConnection {

    private static final String TAG = "";
    public static final int MAX_REDIRECTS = 20;

    // Shared instance for empty response body.
    private final static ResponseBody2 EMPTY_BODY = new ResponseBody2() {
        @Override
        public MediaType2 contentType() {
            return null;
        }

        @Override
        public long contentLength() {
            return 0;
        }

        @Override
        public BufferSource source() {
            return new Buffer2();
        }
    };

    final RequestConfig config;

    /**
     * Set by execute from originalRequest with defaults added; this, not originalRequest, is the
     * request recorded in the response.
     */
    private NetRequest preparedRequest;
    private final NetRequest originalRequest;
    private final NetResponse priorResponse;
    /**
     * Null until readResponse succeeds; once set, readResponse returns 0 without touching the
     * connection again.
     */
    private NetResponse response;
    private HttpURLConnection connection;

    public HttpConnection(RequestConfig config, NetRequest originalRequest, NetResponse priorResponse) {
        this.config = config;
        this.originalRequest = originalRequest;
        this.priorResponse = priorResponse;
    }

    /**
     * A null or exhausted stream yields EMPTY_BODY. Without a length header the whole stream is
     * read into a byte array at once; with one, the body wraps the source with that length.
     */
    public static ResponseBody2 parseResponseBody(final InputStream inputStream,
                                                  final String contentType, final String contentLength) throws IOException {
        ResponseBody2 body = EMPTY_BODY;
        if (inputStream != null) {
            BufferSource source = StreamUtils.bufferSource(StreamUtils.source(inputStream));
            if (!source.exhausted()) {
                MediaType2 mediaType = StringUtil2.isEmpty(contentType) ? null : MediaType2.parse(contentType);
                body = StringUtil2.isEmpty(contentLength)
                        ? ResponseBody2.fromBytes(mediaType, source.readByteArray())
                        : ResponseBody2.fromSource(mediaType, Long.valueOf(contentLength), source);
            }
        }
        return body;
    }

    public static ResponseBody2 createBody(final byte[] content, final String contentType) {
        return ResponseBody2.fromBytes(StringUtil2.isEmpty(contentType) ? null : MediaType2.parse(contentType), content);
    }

    /**
     * Fills three headers only when the caller left them unset, and returns null for a request
     * without a URL, which execute reports as -9.
     */
    private NetRequest prepareRequest(NetRequest request) {
        NetRequest.NetRequestBuilder builder = request.toBuilder();
        if (StringUtil2.isEmpty(request.header(StringLookup.lookup("", "")))) {
            URL url = request.url();
            if (url == null) {
                return null;
            }
            int defaultPort = NetUtil.getDefaultPort(url.getProtocol());
            int port = url.getPort();
            // The port is appended only when explicit and different from NetUtil's default for the
            // scheme; a URL with no port gives getPort() -1 and the bare host.
            String host = (port != -1 && port != defaultPort) ? url.getHost() + StringLookup.lookup("", "") + port : url.getHost();
            builder.header(StringLookup.lookup("", ""), host);
        }

        if (request.header(StringLookup.lookup("", "")) == null) {
            // At SDK level 8 and above the value goes in as a header; below it a process-wide
            // system property is set instead.
            if (VersionUtils.isSdkAtLeast(8)) {
                builder.header(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            } else {
                System.setProperty(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
        }

        if (request.header(StringLookup.lookup("", "")) == null) {
            builder.header(StringLookup.lookup("", ""), UserAgentProvider.getUserAgent());
        }
        return builder.build();
    }

    public static ResponseBody2 getEmptyBody() {
        return EMPTY_BODY;
    }

    /**
     * Only opens and configures the connection object. Returns -4 without a prepared request, -302
     * for a missing or non-HTTP URL, -102 if openConnection fails. Redirects are turned off so
     * getRedirectRequest decides whether to follow one.
     */
    private int connect() {
        if(preparedRequest == null){
            return -4;
        }
        URL url = preparedRequest.url();
        if (url == null || !NetUtil.isHttpScheme(url.getProtocol())) {
            return -302;
        }

        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            return -102;
        }

        connection.setConnectTimeout(config.getConnectTimeout());
        connection.setReadTimeout(config.getReadTimeout());
        connection.setDoInput(true);
        connection.setUseCaches(preparedRequest.isUseCaches());
        connection.setInstanceFollowRedirects(false);

        this.connection = connection;

        return 0;
    }

    public void disconnect() {
        if(connection != null){
            connection.disconnect();
        }
    }

    public NetResponse getResponse() {
        return response;
    }

    /**
     * Unlike disconnect, only forgets the connection; it is not closed here.
     */
    public void releaseConnection(){
        connection = null;
    }

    /**
     * Needs a prior successful readResponse, as response.code() is read unguarded. 307 and 308
     * continue only when the original method matches one of two looked-up names; 300 to 303 always
     * continue. Any other code, following disabled in config, or an empty location header gives
     * null.
     */
    public NetRequest getRedirectRequest() {
        if(originalRequest == null) {
            throw new IllegalStateException();
        }

        NetRequest nextRequest = null;
        final int responseCode = response.code();
        switch (responseCode) {
            case 308:
            case 307:
                if (originalRequest.method().equals(StringLookup.lookup("", "")) ||
                        originalRequest.method().equals(StringLookup.lookup("", ""))) {
                    break;
                } else {
                    return null;
                }
            case HttpURLConnection.HTTP_MULT_CHOICE:
            case HttpURLConnection.HTTP_MOVED_PERM:
            case HttpURLConnection.HTTP_MOVED_TEMP:
            case HttpURLConnection.HTTP_SEE_OTHER:
                break;
            default:
                return null;
        }

        final String location = response.header(StringLookup.lookup("", ""));
        if (config.getFollowRedirects() && !StringUtil2.isEmpty(location)) {
            NetRequest.NetRequestBuilder builder = originalRequest.toBuilder();

            // A method that may carry a body is switched to the looked-up method with a null body,
            // and three headers are removed with it.
            if(HttpMethods.permitsRequestBody(originalRequest.method())){
                builder.method(StringLookup.lookup("", ""), null);
                builder.removeHeader(StringLookup.lookup("", ""));
                builder.removeHeader(StringLookup.lookup("", ""));
                builder.removeHeader(StringLookup.lookup("", ""));
            }

            // This header is removed from every redirected request, whatever its method.
            builder.removeHeader(StringLookup.lookup("", ""));

            nextRequest = builder.url(location).build();
        }
        return nextRequest;
    }

    public NetRequest getOriginalRequest() {
        return originalRequest;
    }


    /**
     * Codes by step: -4 without an original request, -9 when prepareRequest gives null, connect's
     * own code, -322 if the method is rejected, -4 again if writing the body fails, then -118,
     * -137 or -104 from the final connect.
     */
    public int execute() {
        NetRequest request = originalRequest;
        if(request == null){
            return -4;
        }
        preparedRequest = prepareRequest(request);
        if(preparedRequest == null){
            return -9;
        }
        int errorCode = connect();
        if(errorCode != 0){
            return errorCode;
        }
        AssertUtil.assertTrue(connection != null);
        try {
            connection.setRequestMethod(preparedRequest.method());
        } catch (ProtocolException e) {
            return -322;
        }

        for (Map.Entry<String, String> entry : preparedRequest.headers().entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
        RequestBody2 body = preparedRequest.body();
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty(StringLookup.lookup("", ""), body.contentType().toString());
            try {
                long contentLength = body.contentLength();
                // A positive length uses fixed-length streaming; zero or a negative length falls
                // back to chunked mode with 8192-byte chunks, so an empty body is still sent
                // chunked.
                if (contentLength > 0) {
                    connection.setRequestProperty(StringLookup.lookup("", ""), String.valueOf(contentLength));
                    connection.setFixedLengthStreamingMode((int) contentLength);
                } else {
                    connection.setChunkedStreamingMode(8192);
                }
                // Timestamps go on originalRequest under looked-up keys: before the body is
                // written, before connect, and after the status line is read.
                originalRequest.putTimestamp(StringLookup.lookup("", ""), SystemClock.uptimeMillis());
                BufferSink sink = StreamUtils.bufferSink(StreamUtils.sink(connection.getOutputStream()));
                body.writeTo(sink);
                CloseUtils.closeQuietly(sink);
            } catch (IOException e) {
                return -4;
            }
        }
        try {
            originalRequest.putTimestamp(StringLookup.lookup("", ""), SystemClock.uptimeMillis());
            // With a body, getOutputStream has already opened the connection, and a repeated
            // connect() is ignored.
            connection.connect();
            return 0;
        } catch (SocketTimeoutException e){
            return -118;//套接字连接超时
        } catch (UnknownHostException e){
            return -137;//找不到可路由地址
        } catch (IOException e){
            return -104;
        }
    }

    /**
     * Codes: -7 for a read timeout, -320 for other failures reading status or body, -324 when the
     * body stream cannot be opened. Only full success sets response, so after a failure a later
     * call tries again.
     */
    public int readResponse() {
        if (response != null) {
            return 0;
        }

        int responseCode;
        String responseMessage;
        try {
            responseCode = connection.getResponseCode();
            responseMessage = connection.getResponseMessage();
        } catch (SocketTimeoutException e) {
            return -7;//读取超时
        } catch (IOException e) {
            return -320;
        }

        originalRequest.putTimestamp(StringLookup.lookup("", ""), SystemClock.uptimeMillis());

        NetResponse.NetResponseBuilder responseBuilder = NetResponse.newBuilder().request(preparedRequest).
                code(responseCode).priorResponse(priorResponse).message(responseMessage).
                headers(connection.getHeaderFields());

        ResponseBody2 body = null;
        InputStream stream = null;
        try {
            // Only 2xx reads the input stream and only 400 and up the error stream; 1xx and 3xx
            // get EMPTY_BODY. For example a 302 keeps its headers for getRedirectRequest but has
            // an empty body. A null error stream also gives EMPTY_BODY.
            if (HttpURLConnection.HTTP_OK <= responseCode && responseCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                stream = connection.getInputStream();
            } else if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                stream = connection.getErrorStream();
            }
        }catch (IOException e) {
            return -324;
        }
        if (stream != null) {
            try {
                // Content type and length are read from the connection's headers under two
                // looked-up names.
                body = parseResponseBody(stream,
                        connection.getHeaderField(StringLookup.lookup("", "")),
                        connection.getHeaderField(StringLookup.lookup("", "")));
            }catch (SocketTimeoutException e) {
                return -7;//读取超时
            } catch (IOException e) {
                return -320;
            }
        } else {
            body = EMPTY_BODY;
        }

        responseBuilder.body(body);

        response = responseBuilder.build();

        return 0;
    }
}
