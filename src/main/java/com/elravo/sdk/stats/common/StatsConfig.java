/*
 * Holds the settings for local stats logging: the storage folder name, timings for sending,
 * flushing and cleanup, file size and count limits, retention, upload batch size and an optional
 * extra parameter string. Instances can only be made through the nested Builder, which writes into
 * one config object and hands that same object out from build(). copyFrom overwrites an existing
 * config in place from another. Getters turn the stored seconds, minutes and kilobytes into
 * milliseconds and bytes for callers.
 */
package com.elravo.sdk.stats.common;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StatsConfig {
    // 日志文件所在目录
    @NonNull
    String dirName = "";
    // 单位：秒
    int sendIntervalSeconds = 60;
    // 单位：秒
    int flushIntervalSeconds = 60;
    // 单位：KB
    int maxFileSizeKb = 2048;
    // 存活时间，单位：天
    int retentionDays = 7;
    // 最大text文件数，超过将删除text文件
    int maxFileCount = 250;
    // 每次删除个数
    int deleteCount = 50;
    @NonNull
    String fileTag = StringLookup.decrypt("", "");
    int uploadBatchSize = 50;
    @Nullable
    String extraParams = "";
    // 单位：分钟
    int cleanupIntervalMinutes = 10;

    public
    @NonNull
    String getDirName() {
        return dirName;
    }

    public long getSendIntervalMillis() {
        // Converts seconds to milliseconds; the default of 60 returns 60000.
        return sendIntervalSeconds * 1000;
    }

    public long getFlushIntervalMillis() {
        return flushIntervalSeconds * 1000;
    }

    public long getMaxFileSizeBytes() {
        // Converts kilobytes to bytes; the default 2048 KB returns 2048 * 1024 = 2097152.
        return maxFileSizeKb * 1024;
    }

    public int getRetentionDays() {
        return retentionDays;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }

    public int getDeleteCount() {
        return deleteCount;
    }

    public
    @NonNull
    String getFileTag() {
        return fileTag;
    }

    public int getUploadBatchSize() {
        return uploadBatchSize;
    }

    public
    @Nullable
    String getExtraParams() {
        return extraParams;
    }

    public long getCleanupIntervalMillis() {
        // Converts minutes to milliseconds; the default 10 gives 10 * 60 * 1000 = 600000.
        return cleanupIntervalMinutes * 60 * 1000;
    }

    /**
     * Overwrites all eleven fields with the values from other, so a config already held elsewhere
     * picks up the new settings without being replaced. The string fields end up referring to the
     * same String objects as other.
     */
    public void copyFrom(@NonNull StatsConfig other) {
        dirName = other.dirName;
        fileTag = other.fileTag;
        deleteCount = other.deleteCount;
        maxFileSizeKb = other.maxFileSizeKb;
        maxFileCount = other.maxFileCount;
        sendIntervalSeconds = other.sendIntervalSeconds;
        uploadBatchSize = other.uploadBatchSize;
        retentionDays = other.retentionDays;
        cleanupIntervalMinutes = other.cleanupIntervalMinutes;
        extraParams = other.extraParams;
        flushIntervalSeconds = other.flushIntervalSeconds;
    }

    /**
     * Private, so the only way to get a config is Builder.build().
     */
    private StatsConfig() {
    }

    public static class Builder {
        @NonNull
        private StatsConfig config = new StatsConfig();

        public StatsConfig build() {
            return config;
        }

        public Builder setSendIntervalSeconds(int seconds) {
            config.sendIntervalSeconds = seconds;
            return this;
        }

        public Builder setFlushIntervalSeconds(int seconds) {
            config.flushIntervalSeconds = seconds;
            return this;
        }

        public Builder setMaxFileSizeKb(int size) {
            config.maxFileSizeKb = size;
            return this;
        }

        public Builder setRetentionDays(int days) {
            config.retentionDays = days;
            return this;
        }

        public Builder setMaxFileCount(int maxFileCount) {
            config.maxFileCount = maxFileCount;
            return this;
        }

        public Builder setDeleteCount(int deleteCount) {
            config.deleteCount = deleteCount;
            return this;
        }

        public Builder setUploadBatchSize(int uploadBatchSize) {
            config.uploadBatchSize = uploadBatchSize;
            return this;
        }

        public Builder setCleanupIntervalMinutes(int minutes) {
            config.cleanupIntervalMinutes = minutes;
            return this;
        }

        public Builder setDirName(@NonNull String dirName) {
            config.dirName = dirName;
            return this;
        }

        public Builder setFileTag(@NonNull String fileTag) {
            config.fileTag = fileTag;
            return this;
        }

        public Builder setExtraParams(@Nullable String extraParams) {
            config.extraParams = extraParams;
            return this;
        }
    }
}
