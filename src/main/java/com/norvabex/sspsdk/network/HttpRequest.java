/*
 * Sends one HTTP request described by a Request2 over a connection that a subclass supplies
 * through openConnection2, and returns the response body as text. execute sets timeouts, the
 * caller's headers and some fixed headers, optionally gzips the body and writes it. It reads the
 * body only for 2xx replies, decompressing it when the reply's encoding matches. Failures during
 * the send and read step are caught: execute returns an empty string and leaves a negative code in
 * responseCode, which callers can read after each call.
 */
package com.norvabex.sspsdk.network;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.log.Logger2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLException;

/**
 * HTTP 请求
 *
 */
abstract class HttpRequest {
    /**
     * Starts at -1 and changes only when a reply arrives or a failure is caught. It is not reset
     * per call, so a return on a null connection leaves the previous value in place.
     */
    protected int responseCode = -1;
    URL url;

    /**
     * Returns the body of a 2xx reply, or "" on a null connection, a non-2xx status or any caught
     * failure. i is used as both the connect and the read timeout in milliseconds, so 5000 allows
     * five seconds for each.
     */
    @NonNull
    String execute(Request2 request2, int i) {
        HttpURLConnection openConnection2 = openConnection2();
        String str = "";
        if (openConnection2 == null) {
            return str;
        }
        openConnection2.setConnectTimeout(i);
        openConnection2.setReadTimeout(i);
        if (request2.headers != null && !request2.headers.isEmpty()) {
            for (Map.Entry<String, String> entry : request2.headers.entrySet()) {
                openConnection2.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        byte[] bArr = request2.body;
        // Only when the method equals this looked-up value is output enabled and headers carrying
        // the body length and request2.contentType set; other methods send no body.
        if (request2.method.equals(StringLookup.get("", ""))) {
            openConnection2.setDoOutput(true);
            // The body is compressed only when debug is true; otherwise the raw bytes go out
            // unchanged.
            if (!request2.debug) {
                bArr = request2.body;
            } else {
                // gzip the body; on failure the plain body is sent
                try {
                    byte[] bArr2 = request2.body;
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                    try {
                        gZIPOutputStream.write(bArr2);
                        gZIPOutputStream.flush();
                        // Closing the gzip stream writes its trailer, so toByteArray must come
                        // after it or the compressed data would be cut short.
                        gZIPOutputStream.close();
                    } catch (Throwable th) {
                        try {
                            gZIPOutputStream.close();
                        } catch (Exception e) {
                            Logger2.error(StringLookup.get("", ""), StringLookup.get("", ""), e);
                        }
                        // Rethrowing sends write failures to the outer catch, which falls back to
                        // the uncompressed body.
                        throw th;
                    }
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    // This header pair is set only after compression succeeds, so a fallback to
                    // the plain body never carries it.
                    openConnection2.setRequestProperty(StringLookup.get("", ""), StringLookup.get("", ""));
                    bArr = byteArray;
                } catch (Exception e2) {
                    bArr = request2.body;
                }
            }
            // Taken after the compression choice so the announced length matches the bytes
            // written; a 1000-byte body that gzips to 300 bytes is announced as 300.
            String valueOf = String.valueOf(bArr.length);
            openConnection2.setRequestProperty(StringLookup.get("", ""), valueOf);
            openConnection2.setRequestProperty(StringLookup.get("", ""), request2.contentType);
        }
        openConnection2.setDoInput(true);
        openConnection2.setUseCaches(false);
        openConnection2.setInstanceFollowRedirects(true);
        openConnection2.setRequestProperty(StringLookup.get("", ""), StringLookup.get("", ""));
        String systemAgent = DeviceInfo.getInstance().getSystemAgent();
        openConnection2.setRequestProperty(StringLookup.get("", ""), systemAgent);

        openConnection2.setRequestProperty(StringLookup.get("", ""), StringLookup.get("", ""));
        openConnection2.setRequestProperty(StringLookup.get("", ""), StringLookup.get("", ""));
        String str2 = request2.method;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            // openConnection2 is called again here, and the request is sent on the connection this
            // call returns; a null result ends the call with "".
            HttpURLConnection openConnection22 = openConnection2();
            if (openConnection22 == null) {
                return str;
            }
            openConnection22.setRequestMethod(str2);
            // Nothing is written for a null or empty body, or when the method does not match the
            // looked-up value.
            if (bArr != null && bArr.length > 0 && str2.equals(StringLookup.get("", ""))) {
                outputStream = openConnection22.getOutputStream();
                outputStream.write(bArr);
                outputStream.flush();
            }
            int responseCode = openConnection22.getResponseCode();
            this.responseCode = responseCode;
            // A 404, for example, returns "" but still leaves 404 in responseCode for the caller.
            if (responseCode < 200 || responseCode >= 300) {
                // no body is read for a non-2xx response
                return str;
            }
            inputStream = openConnection22.getInputStream();
            String contentEncoding = openConnection22.getContentEncoding();
            openConnection22.getContentType();
            openConnection22.getHeaderField(StringLookup.get("", ""));
            // The reply is decompressed only when its content encoding equals the looked-up value;
            // both branches decode with the same looked-up charset.
            bufferedReader = StringLookup.get("", "").equals(contentEncoding)
                    ? new BufferedReader(new InputStreamReader(new GZIPInputStream(inputStream), StringLookup.get("", "")))
                    : new BufferedReader(new InputStreamReader(inputStream, StringLookup.get("", "")));
            StringBuilder sb = new StringBuilder();
            // readLine drops line terminators, so a reply of "a\nb" comes back as "ab".
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            str = sb.toString();
        } catch (UnsupportedEncodingException e) {
            this.responseCode = -2;
        } catch (ProtocolException e) {
            this.responseCode = -3;
        } catch (SSLException e) {
            this.responseCode = -6;
        } catch (SocketTimeoutException e) {
            this.responseCode = -4;
        } catch (IOException e) {
            this.responseCode = -5;
        } catch (Throwable th) {
            this.responseCode = -7;
            Logger2.error(StringLookup.get("", ""), StringLookup.get("", ""), th);
        } finally {
            // Each stream is closed in its own try, so a failed close is only logged and does not
            // stop the others from closing or change the returned text.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger2.error(StringLookup.get("", ""), StringLookup.get("", ""), e);
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Logger2.error(StringLookup.get("", ""), StringLookup.get("", ""), e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger2.error(StringLookup.get("", ""), StringLookup.get("", ""), e);
                }
            }
        }
        return str;
    }

    /**
     * Returning null makes execute return "" without sending anything.
     */
    protected abstract HttpURLConnection openConnection2();
}
