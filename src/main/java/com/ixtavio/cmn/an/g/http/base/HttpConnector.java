/*
 * Turns a connection prepared by HttpConnectorBase into an HttpResponse, then releases it.
 * execute() connects, writes the request body for one looked-up method name, and reads the status
 * code and message. It then takes the response stream, a length parsed from one looked-up header,
 * and the first value of each header, and packs them into the response. Both streams are kept in
 * fields so that close() can shut them and disconnect once the caller has finished reading. The
 * response body is the live input stream, so close() must come after it has been consumed.
 */
package com.ixtavio.cmn.an.g.http.base;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.an.net.HttpRequest;
import com.ixtavio.cmn.an.net.HttpResponse;
import com.ixtavio.cmn.log.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络连接器
 */
public class HttpConnector extends HttpConnectorBase {
    private static final String TAG = StringLookup.lookup("",
            "");

    /**
     * The input stream opened here is the same object handed out as the response body, so closing
     * it early cuts off the caller's read.
     */
    private OutputStream outputStream = null;
    private InputStream inputStream  = null;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param params  网络请求参数
     */
    public HttpConnector(Context context, HttpRequest params) {
        super(context, params);
    }


    /**
     * 取每个响应头的第一个值
     */
    private Map<String, String> getResponseHeaders() {
        // Returns null, not an empty map, when the connection reports no headers or no header has
        // a value. A key with several values, such as a repeated header line, keeps only its first
        // one. A null key, which HttpURLConnection uses for the status line, is stored too,
        // because HashMap accepts null keys.
        Map<String, String> headers = null;

        Map<String, List<String>> headersFields = connection.getHeaderFields();
        if ((headersFields != null) && (headersFields.size() > 0)) {
            for (Map.Entry<String, List<String>> entry : headersFields.entrySet()) {
                if (entry != null) {
                    String key = entry.getKey();
                    List<String> values = entry.getValue();
                    if ((values != null) && (values.size() > 0)) {
                        String value = values.get(0);
                        if (headers == null) {
                            headers = new HashMap<String, String>();
                        }

                        headers.put(key, value);
                    }
                }
            }
        }

        return headers;
    }

    public HttpResponse execute() {
        if (connection == null) {
            return null;
        } else {
            try {
                // The method, headers and timeouts were already set by the base constructor, so
                // they are fixed before this call.
                connection.connect();
                // The body is written only when the request method equals this looked-up name and
                // the body is non-empty. For any other method, params.body is never sent.
                if (StringLookup.lookup("","").equals(connection.getRequestMethod())) {
                    if (params.body != null && params.body.length > 0) {
                        outputStream = connection.getOutputStream();
                        outputStream.write(params.body);
                        outputStream.flush();
                    }
                }

                int responseCode = connection.getResponseCode();
                String message = connection.getResponseMessage();

                try {
                    // HttpURLConnection throws here for error statuses. Swallowing the exception
                    // leaves the body null while the status code, message and headers are still
                    // returned.
                    inputStream = connection.getInputStream();
                } catch (IOException e) {
                }

                String contentLengthStr = connection
                        .getHeaderField(StringLookup.lookup("",""));
                // -1 stays as the length when the header is absent or empty. A value that is not a
                // whole number makes parseLong throw, and the outer catch then turns the whole
                // call into a null result.
                long contentLength = -1;
                if (!StringUtils2.isEmpty(contentLengthStr)) {
                    contentLength = Long.parseLong(contentLengthStr);
                }

                Map<String, String> headers = getResponseHeaders();

                return new HttpResponse.Builder().setStatusCode(responseCode).setMessage(message)
                        .setContentLength(contentLength).setHeaders(headers).setBody(inputStream).build();
            } catch (Exception e) {
                Logger2.info(TAG, "", e);
            }
        }
        // Null is returned both when no connection was opened and when any step above threw.
        return null;
    }

    public void close() {
        try {
            if (outputStream != null) {
                outputStream.close();
            }

            if (inputStream != null) {
                inputStream.close();
            }

            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception e) {
            Logger2.info(TAG, "", e);
        }
    }
}
