// Stand-in for the SDK class that OkHttpNetwork uses (called members only).
package com.heytap.okhttp.extension.api;

public class IPv6Config {
    public IPv6Config(boolean arg0, long arg1, String arg2, String arg3) {
    }
}
