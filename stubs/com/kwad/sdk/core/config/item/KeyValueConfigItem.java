// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.config.item;

public class KeyValueConfigItem {

    public static class ConfigItemInfo extends com.kwad.sdk.core.JsonModel {
        public String key;
        public String value;
    }
}
