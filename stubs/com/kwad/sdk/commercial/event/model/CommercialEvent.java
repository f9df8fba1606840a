// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.commercial.event.model;

public class CommercialEvent extends com.kwad.sdk.core.JsonModel {
    public java.util.List<String> items;
}
