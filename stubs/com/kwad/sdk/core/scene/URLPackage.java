// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.scene;

public class URLPackage extends com.kwad.sdk.core.JsonModel {
    public int page;
    public String identity;
}
