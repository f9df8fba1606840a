// Stand-in for the vivo ad SDK's resource download request: a GET whose body goes into the resource cache.
package com.vivo.mobilead.net;

import com.vivo.mobilead.cache2.ResourceCache;

import java.util.Map;

public class HttpRequest extends BaseRequest<HttpRequest.RequestState> {
    private final String url;

    public static class RequestState {
        public boolean ok;
    }

    public HttpRequest(String url, RequestConfig config) {
        super(1, url, config);
        this.url = url;
    }

    @Override
    public RequestState parseResponse(HttpResponse response) {
        RequestState state = new RequestState();
        state.ok = response != null && response.stream != null
                && ResourceCache.getInstance().putPrimary(url, response.stream);
        return state;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }
}
