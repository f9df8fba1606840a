/*
 * Immutable cache settings built by CacheConfig.Builder; enabled defaults to true and build fills
 * in a default configId.
 */
package com.ixtavio.cmn.func.http.config;

import app.strings.StringLookup;

import com.ixtavio.cmn.func.http.client.DebugFlags;

public class CacheConfig {
    public final boolean enabled;

    public final long configId;

    private CacheConfig(Builder builder) {
        enabled = builder.enabled;
        configId = builder.configId;
    }

    @Override
    public String toString() {
        return StringLookup.lookup("", "") + enabled
                + StringLookup.lookup("", "") + configId + "";
    }

    public static class Builder {

        private boolean enabled = true;
        private long configId = 0L;

        public CacheConfig build() {
            // Any configId of zero or below is replaced, and which of the two defaults is used
            // depends on DebugFlags.isEnabled() at build time.
            if (configId <= 0L) {
                configId = DebugFlags.isEnabled() ? 173525665583603712L : 183259052372135936L;
            }
            return new CacheConfig(this);
        }
    }
}
