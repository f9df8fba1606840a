// Stand-in for the SDK class that RequestConfig uses (called members only).
package com.ixtavio.cmn.func.http.config;

import com.heytap.baselib.cloudctrl.database.AreaCode;
public class CloudSettings {
    public static class ChannelConfig {
    }
    public boolean enabled;
    public AreaCode channelConfig;
    public String configData;
    public AreaCode channel;
    public String config;
    public static class Builder {
    public static <R> R build() { return null;
    }

    }
}
