// Stand-in for a Kuaishou ad SDK config item: a key and the value that it holds, its default at first.
package com.kwad.sdk.core.config.item;

public class DoubleConfigItem extends BaseConfigItem<Double> {
    public DoubleConfigItem(String key, double defaultValue) {
        super(key, defaultValue);
    }
}
