// Stand-in for the Noah SDK's init settings as its engine reads them (NoahSdkConfig is the host's form);
// the config getters read the engine's server config.
package com.elravo.api;

import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdContext;

public abstract class SdkConfig {

    public abstract String getAppKey();

    public abstract NoahSdkConfig.NoahOuterSettings getOuterSettings();

    public String getOaid() {
        NoahSdkConfig.NoahOuterSettings s = getOuterSettings();
        return s == null ? null : s.getOAID();
    }

    public String getOaid2() {
        NoahSdkConfig.NoahOuterSettings s = getOuterSettings();
        return s == null ? null : s.getOAID2();
    }

    /** The host sets no user id, serial number or device id of its own. */
    public String getUserId() {
        return null;
    }

    public String getSn() {
        return null;
    }

    public String getUtdid() {
        return null;
    }

    private static ServerConfig config() {
        return AdContext.getInstance().getServerConfig();
    }

    public int getInt(String key, int defaultValue) {
        ServerConfig c = config();
        return c == null ? defaultValue : c.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        ServerConfig c = config();
        return c == null ? defaultValue : c.getLongValue(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        ServerConfig c = config();
        return c == null ? defaultValue : c.getString(key, defaultValue);
    }
}
