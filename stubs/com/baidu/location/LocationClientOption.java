// Stand-in for the Baidu location SDK's request options (the app's settings and the engine's copy of them).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private boolean needAddress;
    public String coorType;
    public String addrType;
    public String prodName;
    public int scanSpan;
    public int timeOut;
    public int priority;
    public boolean openGps;
    public boolean location_change_notify;
    public boolean mIsNeedDeviceDirect;
    public boolean isNeedAltitude;
    public boolean isNeedNewVersionRgc;
    public boolean isNeedAptag;
    public boolean isNeedAptagd;
    private boolean ignoreKillProcess = true;
    private boolean ignoreCacheException;
    private int wifiCacheTimeOut;
    public boolean enableSimulateGps;

    public LocationClientOption() {
    }

    public LocationClientOption(LocationClientOption other) {
        this.locationMode = other.locationMode;
        this.needAddress = other.needAddress;
        this.coorType = other.coorType;
        this.addrType = other.addrType;
        this.prodName = other.prodName;
        this.scanSpan = other.scanSpan;
        this.timeOut = other.timeOut;
        this.priority = other.priority;
        this.openGps = other.openGps;
        this.location_change_notify = other.location_change_notify;
        this.mIsNeedDeviceDirect = other.mIsNeedDeviceDirect;
        this.isNeedAltitude = other.isNeedAltitude;
        this.isNeedNewVersionRgc = other.isNeedNewVersionRgc;
        this.isNeedAptag = other.isNeedAptag;
        this.isNeedAptagd = other.isNeedAptagd;
        this.ignoreKillProcess = other.ignoreKillProcess;
        this.ignoreCacheException = other.ignoreCacheException;
        this.wifiCacheTimeOut = other.wifiCacheTimeOut;
        this.enableSimulateGps = other.enableSimulateGps;
    }

    public LocationMode getLocationMode() { return locationMode; }
    public void setLocationMode(LocationMode mode) { this.locationMode = mode; }
    public boolean isNeedAddress() { return needAddress; }
    public void setNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public String getAddrType() { return addrType; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public int getScanSpan() { return scanSpan; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    /** No repeat span asked for: one fix only. */
    public boolean isOnceLocation() { return scanSpan <= 0; }
    public boolean isOpenGps() { return openGps; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setLocationNotify(boolean notify) { this.location_change_notify = notify; }
    public void setIgnoreKillProcess(boolean ignore) { this.ignoreKillProcess = ignore; }
    public void SetIgnoreCacheException(boolean ignore) { this.ignoreCacheException = ignore; }
    public void setWifiCacheTimeOut(int timeOut) { this.wifiCacheTimeOut = timeOut; }
    public void setEnableSimulateGps(boolean enable) { this.enableSimulateGps = enable; }
}
