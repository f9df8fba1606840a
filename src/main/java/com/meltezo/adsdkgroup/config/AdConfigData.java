package com.meltezo.adsdkgroup.config;

import com.meltezo.adsdkgroup.model.task.AdConfig;

/**
 * 当前生效的广告策略配置（未下发时为默认值）。
 */
public class AdConfigData {
    private static final AdConfigData INSTANCE = new AdConfigData();
    private volatile AdConfig config = new AdConfig();

    public static AdConfigData getInstance() {
        return INSTANCE;
    }

    public AdConfig getConfig() {
        return config;
    }

    public void setConfig(AdConfig config) {
        this.config = config == null ? new AdConfig() : config;
    }

    public int getStrategyId() {
        return config.strategyId;
    }
}
