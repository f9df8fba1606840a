// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.response.model;

public class TemplateConfig extends com.kwad.sdk.core.JsonModel {
    public String h5Url;
    public String h5Version;
    public String h5Checksum;
}
