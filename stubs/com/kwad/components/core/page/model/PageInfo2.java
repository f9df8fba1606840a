// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.page.model;

public class PageInfo2 extends com.kwad.sdk.core.JsonModel {
    public int adStyle;
    public int pageType;
}
