// Stand-in for the SDK's web resource cache settings: loader threads and the cache's size in bytes.
package com.ixtavio.cmn.biz.web.request;

public class WebCacheConfig {
    public int poolSize = 1;
    public long maxCacheSize;
}
