// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.kgeo;

public class KGeoInfo extends com.kwad.sdk.core.JsonModel {
    public double latitude;
    public double longitude;
    public int range;
    public int rate;
}
