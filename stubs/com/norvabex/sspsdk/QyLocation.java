// Stand-in for the Qy ad SDK's location value (lat/lng handed to the SDK by the app).
package com.norvabex.sspsdk;

public class QyLocation {
    public double mLatitude;
    public double mLongitude;

    public QyLocation(double latitude, double longitude) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }
}
