// Stand-in for the Qy ad SDK's privacy controller: the app overrides what the SDK may read.
package com.norvabex.sspsdk;

public abstract class QyCustomMade {
    public String getDevImei() { return null; }
    public String getDevAndroidId() { return null; }
    public String getDevMac() { return null; }
    public String getOaid() { return null; }
    public String getQyid() { return null; }
    public String getChannelId() { return null; }
    public String getUserType() { return null; }
    public QyLocation getQyLocation() { return null; }
    public String getIqid() { return null; }
    public String getDeviceFingerprint() { return null; }
    public String getUserId() { return null; }
    public String getUserCookie() { return null; }
    public int getAppMode() { return 0; }
    public String getPersonalAdSwitch() { return null; }
    public String getAdxAdSwitch() { return null; }
    public String getWifiSSID() { return null; }
    public boolean isCanUsePhoneMacAddress() { return true; }
    public boolean isCanUsePhoneIMEI() { return true; }
    public boolean isCanUsePhoneAndroidId() { return true; }
    public boolean isCanUsePhoneWifiSSID() { return true; }
    /** Whether the app itself handles this deep link; false lets the SDK open it. */
    public boolean registration(String url) { return false; }
}
