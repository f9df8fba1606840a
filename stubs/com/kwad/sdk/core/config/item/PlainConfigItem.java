// Stand-in for a Kuaishou ad SDK config item: a key and the value that it holds, its default at first.
package com.kwad.sdk.core.config.item;

public class PlainConfigItem extends BaseConfigItem<Object> {
    public PlainConfigItem() {
        super("", null);
    }
}
