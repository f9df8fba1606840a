// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.commercial.smallApp;

public class SmallAppInfo extends com.kwad.sdk.core.JsonModel {
    public int status;
    public String url;
    public String originId;
    public String appId;
    public String path;
    public String reason;
    public String extraInfo;
}
