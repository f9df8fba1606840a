// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.info.model;

public class VersionInfo extends com.kwad.sdk.core.JsonModel {
    public int intVersion;
    public String sdkVersion;
    public String buildInfo;
}
