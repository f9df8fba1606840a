// Stand-in for the MobAd SDK's privacy and location source that the host hands in (called members only).
package com.ixtavio.mobad.ad;

public interface LocationSource {

    interface Point {
        double getLatitude();

        double getLongitude();
    }

    String getOpenId();

    String getDeviceId();

    String getSecondaryId();

    Point getLocation();

    boolean isLocationAllowed();

    boolean isAdvertisingAllowed();

    boolean isPersonalizedAllowed();

    boolean isCollectionAllowed();

    boolean isStatisticsAllowed();

    boolean isReportAllowed();
}
