// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.imageloader;

public class ImageLoaderInfo extends com.kwad.sdk.core.JsonModel {
    public int totalCount;
    public int failedCount;
    public int successCount;
    public double duration;
}
