// Stand-in for a Kuaishou ad SDK config item: a key and the value that it holds, its default at first.
package com.kwad.sdk.core.config.item;

public class BooleanConfigItem extends BaseConfigItem<Boolean> {
    public BooleanConfigItem(String key) {
        this(key, false);
    }

    public BooleanConfigItem(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
