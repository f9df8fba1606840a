// Stand-in for the SDK class that WebResourceManager uses (called members only).
package com.ixtavio.cmn.biz.web.request;

public class WebCacheConfig {
    public long poolSize;
    public long maxCacheSize;
}
