// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.commercial.a;

public class b extends com.kwad.sdk.core.JsonModel {
    public int status;
    public String url;
    public String arD;
    public String downloadId;
    public String arE;
    public String arF;
    public long arG;
    public long downloadTime;
    public long arH;
    public int arI;
    public int arJ;
}
