// Stand-in for the SensorsData SDK's names of the identifiers the app hands in itself.
package com.sensorsdata.analytics.android.sdk.internal.beans;

public final class LimitKey {
    public static final String IMEI = "imei";
    public static final String MAC = "mac";
    public static final String ANDROID_ID = "android_id";
    public static final String CARRIER = "carrier";

    private LimitKey() {
    }
}
