// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.jshandler;

public class DeviceInfoHandler {

    public static class DeviceInfoHandlerParams extends com.kwad.sdk.core.JsonModel {
        public String imei;
        public int osType;
        public String osVersion;
        public int screenWidth;
        public int sdkType;
        public String appVersion;
        public String appName;
        public String appId;
        public String androidId;
        public String oaid;
        public String model;
        public String deviceBrand;
        public int screenHeight;
        public String locale;
        public int totalMemory;
        public String networkType;
        public String language;
        public int cpuCount;
        public int ramSize;
        public int storageSize;
        public int batteryLevel;
    }
}
