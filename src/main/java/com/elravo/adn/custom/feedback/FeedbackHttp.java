/*
 * Sends one asynchronous GET for a feedback URL through ConfigRequest and passes the outcome to an
 * optional listener. A URL ending in ENDPOINT_SUFFIX is sent with setHttps(false), and any other
 * with setHttps(true). Failures with error code 3009 are dropped before they reach the listener,
 * so callers neither see them nor retry them.
 */
package com.elravo.adn.custom.feedback;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.elravo.sdk.common.net.request.ConfigRequest;
import com.elravo.sdk.common.net.request.NetErrorException;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetRequestListener;
import com.elravo.sdk.common.net.request.NetResponse;

public class FeedbackHttp {
    public static final String ENDPOINT_SUFFIX = StringLookup.lookup("", "");
    /**
     * 1000 * 25 = 25,000 ms, used as both the connect timeout and the read timeout.
     */
    public static final int TIMEOUT_MS = 1000 * 25;

    public static void sendRequest(String url, final NetRequestListener listener) {
        // A null or empty URL returns at once and no listener method is ever called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean isHttpsUrl = true;
        // a URL ending with the suffix is sent without it and with the flag cleared
        if (url != null && url.endsWith(ENDPOINT_SUFFIX)) {
            url = url.substring(0, url.length() - ENDPOINT_SUFFIX.length());
            isHttpsUrl = false;
        }
        NetRequest.NetRequestBuilder requestBuilder = NetRequest.newBuilder();
        requestBuilder.url(url).get()
                .connectTimeout(TIMEOUT_MS).readTimeout(TIMEOUT_MS).setHttps(isHttpsUrl);

        new ConfigRequest().newCall(requestBuilder.build())
                .enqueue(new NetRequestListener() {
                    @Override
                    public void onFailure(NetRequest netRequest, NetErrorException netError) {
                        if (netError.getErrorCode() == 3009) {
                            return;
                        }
                        if (listener != null) {
                            listener.onFailure(netRequest, netError);
                        }
                    }

                    @Override
                    public void onSuccess(NetResponse netResponse) {
                        if (listener != null) {
                            listener.onSuccess(netResponse);
                        }
                    }
                });
    }
}
