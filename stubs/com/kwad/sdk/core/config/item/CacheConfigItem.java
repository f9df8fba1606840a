// Stand-in for a Kuaishou ad SDK config item: its value is a model that its JSON adapter reads and writes.
package com.kwad.sdk.core.config.item;

public class CacheConfigItem extends BaseConfigItem<CacheConfigItem.CacheConfig> {
    public CacheConfigItem(String key) {
        super(key, new CacheConfig());
    }


    public static class CacheConfig extends com.kwad.sdk.core.JsonModel {
        public int firstValue;
        public int secondValue;
    }
}
