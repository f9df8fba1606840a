// Stand-in for the heytap extension settings under their older package name: the same settings.
package com.heytap.okhttp.extension;

public class HeyConfig extends com.heytap.nearx.okhttp.extension.HeyConfig {
    protected HeyConfig(Builder builder) {
        super(builder);
    }

    public static class Builder extends com.heytap.nearx.okhttp.extension.HeyConfig.Builder {
    }
}
