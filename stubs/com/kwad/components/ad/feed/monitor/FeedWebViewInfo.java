// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.feed.monitor;

public class FeedWebViewInfo extends com.kwad.sdk.core.JsonModel {
    public String event;
    public String url;
    public String sceneId;
    public long durationMs;
    public int timeType;
}
