// Stand-in for a Kuaishou ad SDK config item: a key and the value that it holds, its default at first.
package com.kwad.sdk.core.config.item;

public class FloatConfigItem extends BaseConfigItem<Float> {
    public FloatConfigItem(String key, float defaultValue) {
        super(key, defaultValue);
    }
}
