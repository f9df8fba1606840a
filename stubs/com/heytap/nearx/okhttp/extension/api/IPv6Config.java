// Stand-in for the SDK class that HttpEngine uses (called members only).
package com.heytap.nearx.okhttp.extension.api;

public class IPv6Config {
    public IPv6Config(boolean arg0, long arg1, String arg2, String arg3) {
    }
}
