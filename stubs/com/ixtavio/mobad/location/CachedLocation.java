// Stand-in for the MobAd SDK's cached location fix: coordinates and the fix's elapsed-realtime stamp.
package com.ixtavio.mobad.location;

final class CachedLocation {
    private final double latitude;
    private final double longitude;
    private final long timestampNanos;

    CachedLocation(double latitude, double longitude, long timestampNanos) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestampNanos = timestampNanos;
    }

    double latitude() {
        return latitude;
    }

    double longitude() {
        return longitude;
    }

    long timestampNanos() {
        return timestampNanos;
    }

    @Override
    public String toString() {
        return "[" + latitude + ", " + longitude + " @" + timestampNanos + "]";
    }
}
