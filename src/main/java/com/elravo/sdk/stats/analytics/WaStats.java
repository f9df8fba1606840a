/*
 * Event reporter with auto-flush turned on and a fixed stats name that serves as its storage
 * directory. flush() builds a StatsConfig from SDK config values with defaults, copies it into the
 * shared statsConfig, and then loads rules from the resulting extra params. Unlike WaBatchStats,
 * it keeps no list of dependent tasks to trigger after upload.
 */
package com.elravo.sdk.stats.analytics;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.NonNull;

import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.stats.common.StatsConfig;

public class WaStats extends EventReporter {

    private static final String statsName = UxhSlYxRhr_2.UxhSlYxRhr("",
            "");

    public WaStats(@NonNull AdContext adContext, @NonNull StatsConfig statsConfig) {
        super(adContext, statsConfig);
    }

    @Override
    protected String getLogTag() {
        return UxhSlYxRhr_2.UxhSlYxRhr("", "");
    }

    protected String getStatsName() {
        // flush() uses this as the directory name, so a subclass that overrides it stores its
        // files under a different directory.
        return statsName;
    }

    @Override
    public void flush() {

        StatsConfig.Builder builder = new StatsConfig.Builder();
        // Missing SDK config values fall back to defaults, for example a 60-second send interval
        // and a 7-day retention.
        builder.setDirName(getStatsName())
                .setFileTag(
                        mAdContext.getSdkConfig().getString(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                                UxhSlYxRhr_2.UxhSlYxRhr("", "")))
                .setDeleteCount(
                        mAdContext.getSdkConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 20))
                .setMaxFileSizeKb(
                        mAdContext.getSdkConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 2048))
                .setMaxFileCount(
                        mAdContext.getSdkConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 100))
                .setSendIntervalSeconds(mAdContext.getSdkConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 60))
                .setRetentionDays(mAdContext.getSdkConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 7))
                .setFlushIntervalSeconds(mAdContext.getSdkConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 60))
                .setUploadBatchSize(mAdContext.getSdkConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 50))
                .setExtraParams(mAdContext.getSdkConfig().getString(UxhSlYxRhr_2.UxhSlYxRhr("", ""), ""))
                .setCleanupIntervalMinutes(mAdContext.getSdkConfig().getInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 10));
        statsConfig.copyFrom(builder.build());

        // The rules come from the extra params just copied, so with no configured value this
        // passes an empty string.
        loadRules(statsConfig.getExtraParams());
    }

    @Override
    protected boolean isAutoFlush() {
        return true;
    }
}
