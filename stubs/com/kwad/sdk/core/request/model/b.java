// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.request.model;

public class b extends com.kwad.sdk.core.JsonModel {
    public String axi;
    public String aDs;
    public String aDt;
    public String aDu;
    public String axj;
    public String aDv;
    public String aDw;
    public String Uu;
    public int ZH;
    public int ZJ;
    public String aDx;
    public String ZK;
    public int ZM;
    public int ZN;
    public int aDy;
    public int aDz;
    public String aDA;
    public String aDB;
    public String aDC;
    public int aDD;
    public String aDE;
    public String ZG;
    public String aDF;
    public String aDG;
    public org.json.JSONArray aDH;
    public String aDI;
    public int aDJ;
    public String aDK;
    public String aDL;
    public String aDM;
    public long aDN;
    public String aDO;
    public String aDP;
}
