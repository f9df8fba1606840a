// Stand-in for the SDK class that ResourceLauncher uses (called members only).
package com.cdo.oaps.ad.wrapper;

import java.util.Map;
public class ResourceWrapper {
    public static ResourceWrapper wrapper(Map<String,Object> arg0) { return null;
    }
    public void setAutoDown(boolean arg0) {
    }
    public void setGoBack(String arg0) {
    }
    public void setPkgName(String arg0) {
    }
    public void setEnterId(String arg0) {
    }
    public void setEnterModule(String arg0) {
    }
    public void setTraceId(String arg0) {
    }
    public void setChannelPkg(String arg0) {
    }
}
