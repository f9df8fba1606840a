// Stand-in for the heytap network library's statistics settings (called members only).
package com.heytap.nearx.taphttp.statitics;

public class HttpStatConfig {
    public final boolean enabled;
    public final StatisticCallback callback;
    public final int code;

    public HttpStatConfig(boolean enabled, StatisticCallback callback, int code) {
        this.enabled = enabled;
        this.callback = callback;
        this.code = code;
    }
}
