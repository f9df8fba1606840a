// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.request.model;

public class d extends com.kwad.sdk.core.JsonModel {
    public String aDR;
    public String aDS;
    public int aDT;
    public int aDU;
}
