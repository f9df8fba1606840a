// Stand-in for the MobAd SDK's stored control switches (the server's flags 3 to 14 and when they came).
package com.ixtavio.mobad.provider.record;

public class ControlEntity {
    public final boolean enabled;
    public final boolean downloadAllowed;
    public final boolean installAllowed;
    public final boolean landingAllowed;
    public final boolean notifyAllowed;
    public final boolean flag8;
    public final boolean wifiOnly;
    public final long time;
    public final boolean clickEnabled;
    public final boolean locationAllowed;
    public final boolean shakeEnabled;
    public final boolean trackingAllowed;
    public final boolean exposureAllowed;

    public ControlEntity(boolean enabled, boolean downloadAllowed, boolean installAllowed, boolean landingAllowed,
            boolean notifyAllowed, boolean flag8, boolean wifiOnly, long time, boolean clickEnabled,
            boolean locationAllowed, boolean shakeEnabled, boolean trackingAllowed, boolean exposureAllowed) {
        this.enabled = enabled;
        this.downloadAllowed = downloadAllowed;
        this.installAllowed = installAllowed;
        this.landingAllowed = landingAllowed;
        this.notifyAllowed = notifyAllowed;
        this.flag8 = flag8;
        this.wifiOnly = wifiOnly;
        this.time = time;
        this.clickEnabled = clickEnabled;
        this.locationAllowed = locationAllowed;
        this.shakeEnabled = shakeEnabled;
        this.trackingAllowed = trackingAllowed;
        this.exposureAllowed = exposureAllowed;
    }

    @Override
    public String toString() {
        return "ControlEntity{enabled=" + enabled + ", time=" + time + "}";
    }
}
