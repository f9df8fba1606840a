// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.adlog.config;

public class AdLogConfig extends com.kwad.sdk.core.JsonModel {
    public boolean enabled;
    public int batchSize;
    public long timeoutMillis;
    public int maxCacheSize;
}
