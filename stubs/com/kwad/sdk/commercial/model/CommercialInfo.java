// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.commercial.model;

public class CommercialInfo extends com.kwad.sdk.core.JsonModel {
    public String name;
    public String source;
    public String label;
    public String desc;
}
