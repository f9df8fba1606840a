// Stand-in for a Kuaishou ad SDK config item: a key and the value that it holds, its default at first.
package com.kwad.sdk.core.config.item;

public class DefaultConfigItem extends BaseConfigItem<Object> {
    public DefaultConfigItem() {
        super("", null);
    }
}
