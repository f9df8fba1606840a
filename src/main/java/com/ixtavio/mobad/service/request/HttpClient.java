/*
 * Sends one HTTP request through NetworkFacade and turns the reply into a Result2 holding either a
 * parsed body or an error message. doRequest adds fixed headers plus a device id, gzip-compresses
 * bodies of 1024 bytes or more, and on status 200 streams the response through the caller's
 * ResponseParser, unwrapping gzip when a response header matches. Non-200 replies keep the
 * server's status and message, while a null response or any thrown error yields code -1. The
 * response is closed in the finally block whenever one was obtained.
 */
package com.ixtavio.mobad.service.request;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.biz.region.DeviceIdGenerator;
import com.ixtavio.cmn.compress.GzipUtils;
import com.ixtavio.cmn.func.http.HttpResponse;
import com.ixtavio.cmn.func.http.NetRequest;
import com.ixtavio.cmn.func.http.NetworkFacade;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;
import okio.Source;

public class HttpClient {

    public static final <T> Result2<T> doRequest(Context ctx, String url, byte[] data, ResponseParser<T> parser) {
        if (ctx == null || TextUtils.isEmpty(url)) {
            // The String cast picks the message constructor, since a bare null would match both
            // Result2 constructors.
            return new Result2<T>(-1, (String) null);
        }
        HttpResponse result = null;
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            headers.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            headers.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            headers.put(StringLookup.lookup("", ""), DeviceIdGenerator.generateId(ctx));
            // gzip starts false and is only set later from a response header, so it describes the
            // response, not the compressed request body.
            boolean gzip = false;
            if (data != null) {
                // Example: a 1500-byte body is compressed and an extra header is added; a
                // 1023-byte body is sent unchanged.
                if (data.length >= 1024) {
                    Logger2.debug(StringLookup.lookup("", ""),
                            StringLookup.lookup("", ""));
                    data = GzipUtils.compress(data);
                    headers.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                }
            }
            NetRequest.Builder builder = new NetRequest.Builder().setKey(StringLookup.lookup("", "")).setValue(url).setHeaders(headers);
            // With null data the request is built without a body.
            if (data != null) {
                builder.setBody(data);
            }
            NetRequest request = builder.build();
            result = NetworkFacade.getInstance().request(ctx, request);
            if (result != null) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), result);
                int statusCode = result.code;
                // Only 200 counts as success; other 2xx codes go to the message branch with a null
                // body.
                if (HttpURLConnection.HTTP_OK == statusCode) {
                    T body = null;
                    // Without a parser a 200 reply still succeeds, with a null body and the stream
                    // left unread.
                    if (parser != null) {
                        if (result.meta != null) {
                            String contentType = result.meta.getHeader(StringLookup.lookup("", ""));
                            if (contentType != null) {
                                // The match ignores case; an absent header or missing meta leaves
                                // the stream read as plain bytes.
                                gzip = StringLookup.lookup("", "").equalsIgnoreCase(contentType);
                            }
                        }
                        Source source = Okio.source(result.stream);
                        if (gzip) {
                            source = new GzipSource(source);
                        }

                        BufferedSource buffer = Okio.buffer(source);
                        body = parser.parse(buffer);

                        // These closes run only when parse returns normally; if it throws, only
                        // result.close in the finally block runs.
                        source.close();
                        buffer.close();
                    }
                    return new Result2<T>(result.code, body);
                } else {
                    return new Result2<T>(statusCode, result.message);
                }
            } else {
                return new Result2<T>(-1, StringLookup.lookup("", ""));
            }
        } catch (Throwable e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
            return new Result2<T>(-1, StringLookup.lookup("", ""));
        } finally {
            if (result != null) {
                result.close();
            }
        }
    }

    /**
     * The source is closed right after parse returns, so implementations must read everything they
     * need before returning.
     */
    public static interface ResponseParser<T> {

        T parse(BufferedSource source) throws IOException;
    }

    /**
     * Each constructor fills either body or message and leaves the other null, so a caller checks
     * code to know which one applies.
     */
    public static final class Result2<T> {

        public final int code;

        public final String message;

        public final T body;

        public Result2(int code, T body) {
            this.code = code;
            this.message = null;
            this.body = body;
        }

        public Result2(int code, String message) {
            this.code = code;
            this.message = message;
            this.body = null;
        }
    }
}
