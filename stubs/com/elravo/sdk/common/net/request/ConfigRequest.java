// Stand-in for the Noah SDK's http client (vendor SDK not served): the SDK's ways of sending a request.
package com.elravo.sdk.common.net.request;

import com.elravo.api.delegate.IRequest;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigRequest extends RequestConfig {

    private NetRequest pending;

    /** A call built from the SDK's request description. */
    public NetCall createCall(IRequest description) {
        NetRequest.NetRequestBuilder builder = NetRequest.newBuilder();
        String url = description.getUrl();
        Map<String, Object> data = description.getRequestData();
        byte[] body = description.getBody();
        if (data != null && !data.isEmpty() && body == null && url != null) {
            Map<String, String> query = new HashMap<>();
            for (Map.Entry<String, Object> e : data.entrySet()) {
                if (e.getValue() != null) {
                    query.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            try {
                String q = com.elravo.sdk.common.net.util.NetUtil.buildQueryString(query, Charset.forName("UTF-8"));
                if (q.length() > 0) {
                    url = url + (url.indexOf('?') >= 0 ? "&" : "?") + q;
                }
            } catch (UnsupportedEncodingException ignored) {
                // UTF-8 is always there
            }
        }
        builder.url(url).headers(description.getHeaders()).useCaches(description.isUseCaches())
                .connectTimeout((int) description.getConnectTimeout()).readTimeout((int) description.getReadTimeout());
        String contentType = description.getHeader("Content-Type");
        builder.method(description.getMethod() == null ? "GET" : description.getMethod(),
                body == null ? null : RequestBody2.create(MediaType2.parse(contentType == null ? "application/octet-stream" : contentType), body));
        builder.requestData(data == null ? new ConcurrentHashMap<String, Object>() : new ConcurrentHashMap<>(data));
        setFollowRedirects(description.getFollowRedirects());
        return newCall(builder.build());
    }

    public ConfigRequest setRequest(NetRequest request) {
        pending = request;
        return this;
    }

    public ConfigRequest prepare(NetRequest request) {
        return setRequest(request);
    }

    /** Sends the request given to {@link #setRequest}. */
    public void setListener(NetRequestListener listener) {
        send(listener);
    }

    public void send(NetRequestListener listener) {
        newCall(pending).enqueue(listener);
    }
}
