// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.network;

public class j extends com.kwad.sdk.core.JsonModel {
    public String aAl;
    public String aAo;
    public long azT;
    public long azU;
    public long azV;
    public int azW;
    public long azX;
    public long azY;
    public long azZ;
    public long aAa;
    public long aAb;
    public long aAc;
    public long aAd;
    public long aAe;
    public long aAf;
    public long aAg;
    public long aAh;
    public long aAi;
    public long aAj;
    public int aAk;
    public int aAm;
    public int result;
    public long aAn;
    public int aAp;
    public int aAq;
    public int aAr;
    public int aAs;
}
