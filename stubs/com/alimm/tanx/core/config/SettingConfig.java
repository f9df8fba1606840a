// Stand-in for the Tanx ad SDK's display settings (vendor SDK not served).
package com.alimm.tanx.core.config;

public class SettingConfig {
    boolean night;

    public SettingConfig setNightConfig() {
        night = true;
        return this;
    }
}
