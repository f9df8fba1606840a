// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.response.model;

public class PageInfo extends com.kwad.sdk.core.JsonModel {
    public int pageType;
}
