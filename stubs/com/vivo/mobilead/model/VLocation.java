// Stand-in for the vivo ad SDK's location value.
package com.vivo.mobilead.model;

public class VLocation {
    private double lng;
    private double lat;

    public VLocation(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }
}
