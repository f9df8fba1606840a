// Stand-in for the Tanx ad SDK's init settings (vendor SDK not served): what the app hands in.
package com.alimm.tanx.core.config;

import com.alimm.tanx.core.image.ILoader;

import java.util.List;
import java.util.Map;

public class TanxConfig {
    Map<String, List<String>> userTag;
    String appName;
    String appId;
    String appKey;
    String appSecret;
    String oaid;
    boolean oaidSwitch;
    String imei;
    boolean debug;
    SettingConfig settingConfig;
    ILoader imageLoader;

    public static class Builder {
        private final TanxConfig config = new TanxConfig();

        public Builder setUserTag(Map<String, List<String>> userTag) {
            config.userTag = userTag;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder appSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        public Builder oaid(String oaid) {
            config.oaid = oaid;
            return this;
        }

        public Builder oaidSwitch(boolean on) {
            config.oaidSwitch = on;
            return this;
        }

        public Builder imei(String imei) {
            config.imei = imei;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder dark(SettingConfig settingConfig) {
            config.settingConfig = settingConfig;
            return this;
        }

        public Builder imageLoader(ILoader loader) {
            config.imageLoader = loader;
            return this;
        }

        public TanxConfig build() {
            return config;
        }
    }
}
