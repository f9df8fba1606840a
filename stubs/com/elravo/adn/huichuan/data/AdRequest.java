// Stand-in for the huichuan ADN's ad request body (vendor SDK not served): the param groups HcAdRequester fills,
// sent as JSON.
package com.elravo.adn.huichuan.data;

import java.util.List;

public class AdRequest {
    public String version;
    public AppParams appInfo;
    public DeviceParams deviceInfo;
    public LocationParams locationInfo;
    public NetworkParams networkInfo;
    public SdkParams sdkInfo;
    public List<KeyValue> keyValues;
    public List<SlotRequest> slots;
    public TypeParams typeInfo;
    public DebugParams debugInfo;

    public static class AppParams {
        public String sdkName;
        public String sdkVersion;
        public String sdkFlavor;
        public String utdid;
        public String packageName;
        public String appVersion;
        public String appName;
        public String channelCode;
        public String country;
        public String language;
        public String timezone;
        public String appKey;
        public String appSecret;
    }

    public static class DeviceParams {
        public String deviceId;
        public String imeiRaw;
        public String imei;
        public String manufacturer;
        public String model;
        public String hardware;
        public String deviceName;
        public String brand;
        public String platform;
        public String osVersion;
        public String cpuArch;
        public String deviceType;
        public String screenWidth;
        public String screenHeight;
        public String dpi;
        public String networkType;
        public String operatorName;
        public String ipAddress;
        public String userAgent;
        public String oaid;
        public String address;
        public String sdkFlag;
        public String sdkVersionCode;
        public String versionCode;
    }

    public static class LocationParams {
        public String longitude;
        public String latitude;
        public String locationSource;
        public String locationType;
    }

    public static class NetworkParams {
    }

    public static class SdkParams {
    }

    public static class KeyValue {
        public String key;
        public String value;
    }

    public static class SlotRequest {
        public String slot_id;
        public String format;
        public String extra;
        public String count;
        public String screenWidth;
        public String screenHeight;
        public String bidPrice;
        public String bidToken;
        public String timeout;
        public String biddingInfo;
    }

    public static class TypeParams {
        public String type;
    }

    public static class DebugParams {
        public String styleId;
    }
}
