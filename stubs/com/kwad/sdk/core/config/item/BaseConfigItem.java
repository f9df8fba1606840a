// Stand-in for a Kuaishou ad SDK config item: a key and the value that it holds, its default at first.
package com.kwad.sdk.core.config.item;

public abstract class BaseConfigItem<T> {
    private final String key;
    private T value;

    protected BaseConfigItem(String key, T defaultValue) {
        this.key = key;
        this.value = defaultValue;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
