// Stand-in for the SDK's web resource cache interface. The facade (WebResourceManager) implements
// getResponse/setInterceptors and the cache (WebResourceHandler) loadResponse/prefetch: each name passes on
// to the other.
package com.ixtavio.cmn.biz.web.resource;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.ixtavio.cmn.biz.web.request.WebCacheConfig;
import com.ixtavio.cmn.biz.web.request.WebRequest;

import java.util.List;

public interface WebResourceService {
    void init(Context context, WebCacheConfig config);

    default WebResourceResponse getResponse(String url) {
        return loadResponse(url);
    }

    default WebResourceResponse loadResponse(String url) {
        return getResponse(url);
    }

    default void setInterceptors(List<WebRequest> requests) {
        prefetch(requests);
    }

    default void prefetch(List<WebRequest> requests) {
        setInterceptors(requests);
    }
}
