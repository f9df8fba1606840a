// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.extra;

public class ExtraInfo extends com.kwad.sdk.core.JsonModel {
    public int type;
    public long timestamp;
}
