// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.feed.monitor;

public class FeedErrorInfo extends com.kwad.sdk.core.JsonModel {
    public long materialType;
    public long width;
    public long feedType;
    public long errorType;
}
