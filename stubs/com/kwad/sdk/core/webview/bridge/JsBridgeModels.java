// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.webview.bridge;

public class JsBridgeModels {

    public static class AppDeviceInfo extends com.kwad.sdk.core.JsonModel {
        public String sdkVersion;
        public int sdkVersionCode;
        public String sdkPlatform;
        public String sdkBuild;
        public int sdkBuildCode;
        public int sdkType;
        public String appVersion;
        public String appName;
        public String appId;
        public String appPackage;
        public String appDescription;
        public String appSource;
        public String osVersion;
        public String osType;
        public String model;
        public String manufacturer;
        public int screenWidth;
        public String imei;
        public int screenHeight;
        public String androidId;
        public String oaid;
        public String ipAddress;
        public boolean isRooted;
        public int networkType;
        public int cpuCount;
        public String ssid;
        public String mac;
        public String brand;
        public String cpuModel;
        public int batteryLevel;
        public int storageTotal;
        public String serverHost;
    }
}
