// Stand-in for the Huawei ads dynamic loader's plugin load request.
package com.huawei.hms.ads.uiengineloader;

public class LoadRequest {
    public String name;
    public String extraInfo;
}
