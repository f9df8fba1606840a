// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.media;

public class MediaCacheInfo extends com.kwad.sdk.core.JsonModel {
    public long funcSwitch;
    public java.util.List<String> keyList;
    public java.util.List<com.kwad.sdk.media.MediaCacheInfo.ExtraInfo> extraInfoList;
    public long byteCount;
    public double sampleRate;
    public java.util.List<com.kwad.sdk.media.entry.MediaEntryInfo> entryList;

    public static class ExtraInfo extends com.kwad.sdk.core.JsonModel {
    }
}
