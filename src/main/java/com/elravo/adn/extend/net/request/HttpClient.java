/*
 * Sends one GET or POST over HttpURLConnection and wraps the status code and text body in an
 * HttpResponse that carries the caller's tag. execute picks the method from the request type,
 * executeGet and executePost only set the POST flag and body, and doRequest does the work: it
 * fills in defaults, opens the connection, writes any body and reads the error or normal stream
 * through readResponse. Server errors and socket timeouts are retried by calling executeGet or
 * executePost again with the retry count lowered by one, so each retry opens a fresh connection
 * one level deeper in the stack. Other failures are logged and end in null.
 */
package com.elravo.adn.extend.net.request;

import app.strings.StringLookup;

import com.elravo.adn.base.utils.LogUtil;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

public class HttpClient {

    /**
     * Returns null for a null request, for a type other than 0 (GET) or 1 (POST), or for a POST
     * with neither a JSON string nor a byte array.
     */
    public static HttpResponse execute(HttpRequest request) {
        if (request == null) {
            return null;
        }

        if (request.getRequestType() == 0) {
            return executeGet(request.getUrl(), request.getTag(),
                    request.getRetryCount(), request.getConnectTimeout(), request.getReadTimeout(), request.getRetryInterval());
        } else if (request.getRequestType() == 1 &&
                (request.getJsonString() != null || request.getData() != null)) {
            // Both body sources are passed on; doRequest writes the JSON string when it is
            // non-empty and falls back to the bytes otherwise.
            return executePost(request.getJsonString(), request.getData(), request.getUrl(), request.getTag(),
                    request.getRetryCount(), request.getConnectTimeout(), request.getReadTimeout(), request.getRetryInterval());
        }
        return null;
    }

    private static HttpResponse executeGet(String url, String tag, int retry,
                                           int connectionTimeOut, int readTimeOut, int retryInterval) {
        return doRequest(false, null, null, url, tag, retry,
                connectionTimeOut, readTimeOut, retryInterval);
    }

    private static HttpResponse executePost(String jsonString, byte[] data, String url, String tag, int retry,
                                            int connectionTimeOut, int readTimeOut, int retryInterval) {
        return doRequest(true, jsonString, data, url, tag, retry,
                connectionTimeOut, readTimeOut, retryInterval);
    }

    /**
     * Returns null for an empty URL, for a URL matching neither lookup prefix, or on an exception
     * that is not retried; otherwise returns a response whose body may be unset.
     */
    private static HttpResponse doRequest(boolean isPost, String jsonString, byte[] data, String url, String tag, int retry,
                                          int connectionTimeOut, int readTimeOut, int retryInterval) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Only negative values are replaced; a zero timeout passes through, which
        // HttpURLConnection treats as waiting without limit.
        if (connectionTimeOut < 0) {
            connectionTimeOut = 5000;
        }

        if (retryInterval < 0) {
            retryInterval = 1000;
        }

        if (readTimeOut < 0) {
            readTimeOut = 60000;
        }

        HttpURLConnection connection = null;
        try {
            URL reqUrl = new URL(url);
            // The connection type is chosen by URL prefix; the early return below still runs the
            // finally block, but connection is null there, so nothing is disconnected.
            if (url.startsWith(
                    StringLookup
                            .lookup("",
                                    ""))) {
                connection = (HttpsURLConnection) reqUrl.openConnection();
            } else if (url.startsWith(
                    StringLookup
                            .lookup("",
                                    ""))) {
                connection = (HttpURLConnection) reqUrl.openConnection();
            } else {
                return null;
            }

            connection.setConnectTimeout(connectionTimeOut);
            connection.setReadTimeout(readTimeOut);
            // Input and output are enabled and the headers and method are set before
            // getOutputStream is first called, since that call opens the connection and later
            // header changes are rejected.
            if (isPost) {
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setRequestProperty(
                        StringLookup
                                .lookup("",
                                        ""),
                        StringLookup
                                .lookup("",
                                        ""));
                connection.setRequestProperty(
                        StringLookup
                                .lookup("",
                                        ""),
                        StringLookup
                                .lookup("",
                                        ""));
                connection.setRequestMethod(
                        StringLookup
                                .lookup("",
                                        ""));
                // An empty JSON string with null data sends a POST with no body, because execute
                // accepts any non-null JSON string.
                if (!TextUtils.isEmpty(jsonString)) {
                    OutputStreamWriter os = new OutputStreamWriter(connection.getOutputStream());
                    os.write(jsonString);
                    os.flush();
                } else if (data != null) {
                    connection.getOutputStream().write(data);
                }
            }

            // A timeout raised while waiting for the status is caught by the
            // SocketTimeoutException branch and retried there.
            int code = connection.getResponseCode();
            // server errors are retried while retries remain
            if (code >= 500 && retry > 0) {
                try {
                    // Waits one second before retrying; an interrupt is only printed, so the retry
                    // still goes ahead.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                retry--;
                LogUtil.d(
                        StringLookup
                                .lookup("",
                                        ""),
                        StringLookup
                                .lookup("",
                                        ""));
                // Example: with retry 2 and three 503 replies, the calls run with 2, 1 and 0
                // retries left, and the third returns the 503 response read below; each outer
                // frame's finally then disconnects its own connection.
                if (isPost) {
                    return executePost(jsonString, data, url, tag, retry,
                            connectionTimeOut, readTimeOut, retryInterval);
                } else {
                    return executeGet(url, tag, retry, connectionTimeOut, readTimeOut, retryInterval);
                }
            }

            HttpResponse response;
            // Any non-200 code that has an error stream, including a 5xx once retries run out, is
            // returned with the error body.
            if (code != HttpURLConnection.HTTP_OK
                && connection.getErrorStream() != null) {
                response =
                        readResponse(connection.getErrorStream(),
                                code, tag);
                return response;
            }

            try {
                response =
                        readResponse(connection.getInputStream(),
                                code, tag);
            } catch (FileNotFoundException e) {
                LogUtil.e(
                        StringLookup
                                .lookup("",
                                        ""),
                        StringLookup
                                .lookup("",
                                        "")
                                        + tag);
                // Gives a response carrying only the tag and code, with no body set.
                response = readResponse(null, code, tag);
            }

            return response;
        } catch (SocketException e) {
            LogUtil.e(
                    StringLookup
                            .lookup("",
                                    ""),
                    StringLookup
                            .lookup("",
                                    "") +
                            e.getMessage());
        }
        catch (UnknownHostException e) {
            LogUtil.e(
                    StringLookup
                            .lookup("",
                                    ""),
                    StringLookup
                            .lookup("",
                                    "") +
                            e.getMessage());
        }
        catch (SocketTimeoutException e) {
            // SocketTimeoutException is not a SocketException, so connect and read timeouts land
            // here and get the same one-second wait and retry as a server error; with no retries
            // left the method returns null.
            if (retry > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                retry--;
                LogUtil.d(
                        StringLookup
                                .lookup("",
                                        ""),
                        StringLookup
                                .lookup("",
                                        ""));
                if (isPost) {
                    return executePost(jsonString, data, url, tag, retry,
                            connectionTimeOut, readTimeOut, retryInterval);
                } else {
                    return executeGet(url, tag, retry, connectionTimeOut, readTimeOut, retryInterval);
                }
            }
        } catch (Exception e) {
            LogUtil.e(
                    StringLookup
                            .lookup("",
                                    ""),
                    StringLookup
                            .lookup("",
                                    "") +
                            e.getMessage());
        } finally {
            // Runs on every exit, including after a nested retry returns, so each attempt
            // disconnects its own connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Builds the response from the tag and code first, so a null stream or a read failure still
     * yields a response, just without a body.
     */
    private static HttpResponse readResponse(InputStream inputStream, int responseCode,
                                             String tag) {
        HttpResponse response = new HttpResponse(tag, responseCode);
        if (inputStream != null) {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                StringBuilder responseContent = new StringBuilder();
                // readLine strips line terminators and nothing adds them back, so a body of "a\nb"
                // comes out as "ab".
                while ((line = in.readLine()) != null) {
                    responseContent.append(line);
                }
                response.setBody(responseContent.toString());
            } catch (IOException e) {
                LogUtil.e(
                        StringLookup
                                .lookup("",
                                        ""),
                        StringLookup
                                .lookup("",
                                        "") +
                                e.toString());
            }
        }
        return response;
    }
}
