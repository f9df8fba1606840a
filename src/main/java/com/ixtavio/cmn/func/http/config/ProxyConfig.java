/*
 * Immutable proxy settings built by ProxyConfig.Builder, with enabled defaulting to true, host and
 * token defaulting to empty strings rather than null, and profileId filled in during build.
 */
package com.ixtavio.cmn.func.http.config;

import app.strings.StringLookup;

import com.ixtavio.cmn.func.http.client.DebugFlags;

public class ProxyConfig {
    public final boolean enabled;

    public final long profileId;

    public final String host;

    public final String token;

    private ProxyConfig(Builder builder) {
        enabled = builder.enabled;
        profileId = builder.profileId;
        host = builder.host;
        token = builder.token;
    }

    @Override
    public String toString() {
        return StringLookup.lookup("", "") + enabled
                + StringLookup.lookup("", "") + profileId
                + StringLookup.lookup("", "") + host + ""
                + StringLookup.lookup("", "") + token + "";
    }

    public static class Builder {
        private boolean enabled = true;
        private long profileId = 0L;
        private String host = "";
        private String token = "";

        public ProxyConfig build() {
            // A profileId of zero or below is replaced, and which of the two defaults is used
            // depends on DebugFlags.isEnabled() at build time.
            if (profileId <= 0L) {
                profileId = DebugFlags.isEnabled() ? 173525275249090560L : 183258695109709824L;
            }
            return new ProxyConfig(this);
        }
    }
}
