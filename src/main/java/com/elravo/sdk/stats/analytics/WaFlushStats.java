/*
 * Event reporter that returns false from isAutoFlush and schedules an upload whenever
 * triggerUpload is called. As a Flushable it can be registered with WaBatchStats.addTask, so each
 * WaBatchStats upload then drives this reporter's upload too. flush() refreshes the shared
 * statsConfig from SDK config values under a fixed directory name, then reloads rules from the
 * resulting extra params.
 */
package com.elravo.sdk.stats.analytics;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.NonNull;

import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.stats.common.StatsConfig;

public class WaFlushStats extends EventReporter implements Flushable {

    public WaFlushStats(@NonNull AdContext adContext, @NonNull StatsConfig statsConfig) {
        super(adContext, statsConfig);
    }

    @Override
    protected String getLogTag() {
        return UxhSlYxRhr_2.UxhSlYxRhr("", "");
    }

    @Override
    public void triggerUpload() {
        // Delegates to the inherited scheduleUpload, so triggering adds no upload logic of its
        // own.
        scheduleUpload();
    }

    @Override
    public void flush() {

        StatsConfig.Builder builder = new StatsConfig.Builder();
        // The fallbacks match the other analytics reporters: 60-second send and flush intervals, a
        // delete count of 20, 10-minute cleanup and empty extra params.
        builder.setDirName(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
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

        loadRules(statsConfig.getExtraParams());
    }

    @Override
    protected boolean isAutoFlush() {
        // Returning false opts out of the base class's auto-flush, unlike WaStats, which returns
        // true.
        return false;
    }
}
