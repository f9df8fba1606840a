// Stand-in for the SDK class that WebResourceManager uses (called members only).
package com.ixtavio.cmn.biz.web.resource;

import android.webkit.WebResourceResponse;
import com.ixtavio.cmn.biz.web.request.WebRequest;
import java.util.List;
import com.ixtavio.cmn.biz.web.request.WebCacheConfig;
import android.content.Context;
public interface WebResourceService {
    <R> R getResponse(String arg0);
    void init(Context arg0, WebCacheConfig arg1);
    void setInterceptors(List<WebRequest> arg0);
    WebResourceResponse loadResponse(String url);
    void prefetch(List<WebRequest> requests);
}
