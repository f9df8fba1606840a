// Stand-in for the app store's resource-page parameters: the same map as OapsWrapper.
package com.cdo.oaps.ad.wrapper;

import com.cdo.oaps.ad.OapsWrapper;

import java.util.Map;

public class ResourceWrapper extends OapsWrapper {
    private ResourceWrapper(Map<String, Object> map) {
        super(map);
    }

    public static ResourceWrapper wrapper(Map<String, Object> map) {
        return new ResourceWrapper(map);
    }

    public void setAutoDown(boolean autoDown) {
        set("autoDown", autoDown);
    }

    public void setGoBack(String goBack) {
        set("goBack", goBack);
    }

    public void setPkgName(String pkgName) {
        set("pkgName", pkgName);
    }

    public void setEnterId(String enterId) {
        set("enterId", enterId);
    }

    public void setEnterModule(String enterModule) {
        set("enterModule", enterModule);
    }

    public void setTraceId(String traceId) {
        set("traceId", traceId);
    }

    public void setChannelPkg(String channelPkg) {
        set("channelPkg", channelPkg);
    }
}
