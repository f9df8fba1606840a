// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.info.model;

public class DeviceInfo extends com.kwad.sdk.core.JsonModel {
    public int intModelType;
    public String deviceModel;
    public String deviceBrand;
    public String osVersion;
    public String osName;
    public String deviceId;
}
