// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.commercial.e;

public class b extends com.kwad.sdk.core.JsonModel {
    public String arW;
    public String arX;
}
