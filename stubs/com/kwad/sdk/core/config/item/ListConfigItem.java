// Stand-in for a Kuaishou ad SDK config item: a key and the value that it holds, its default at first.
package com.kwad.sdk.core.config.item;

public class ListConfigItem extends BaseConfigItem<java.util.List<String>> {
    public ListConfigItem(String key, java.util.List<String> defaultValue) {
        super(key, defaultValue);
    }
}
