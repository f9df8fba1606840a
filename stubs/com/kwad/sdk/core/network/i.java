// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.network;

public class i extends com.kwad.sdk.core.JsonModel {
    public String url;
    public String host;
    public String azR;
    public int httpCode;
    public int azS;
}
