// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.m.a;

public class a extends com.kwad.sdk.core.JsonModel {
    public String aRM;
    public String aRN;
    public boolean aRO;
    public String aRP;
    public com.kwad.sdk.m.a.a.b aRQ;
    public com.kwad.sdk.m.a.a aRR;

    public static class b extends com.kwad.sdk.core.JsonModel {
    }
}
