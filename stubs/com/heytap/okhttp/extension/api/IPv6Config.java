// Stand-in for the heytap network library's IPv6 switch under its older package name.
package com.heytap.okhttp.extension.api;

public class IPv6Config extends com.heytap.nearx.okhttp.extension.api.IPv6Config {
    public IPv6Config(boolean enabled, long profileId, String host, String token) {
        super(enabled, profileId, host, token);
    }
}
