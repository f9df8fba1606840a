// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.media.cache;

public class ExtraInfo extends com.kwad.sdk.core.JsonModel {
    public String key;
    public String value;
}
