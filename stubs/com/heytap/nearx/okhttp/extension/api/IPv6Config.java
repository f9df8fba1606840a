// Stand-in for the heytap network library's IPv6 switch (called members only).
package com.heytap.nearx.okhttp.extension.api;

public class IPv6Config {
    public final boolean enabled;
    public final long profileId;
    public final String host;
    public final String token;

    public IPv6Config(boolean enabled, long profileId, String host, String token) {
        this.enabled = enabled;
        this.profileId = profileId;
        this.host = host;
        this.token = token;
    }
}
