// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.utils.model;

public class IntTriple extends com.kwad.sdk.core.JsonModel {
    public int first;
    public int second;
    public int third;
}
