// Stand-in for the Baidu ad SDK's config and init: init succeeds locally; no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private static volatile boolean initialized;
    private final Context context;
    private final String appsid;
    private final boolean https;
    private final BDDialogParams dialogParams;

    private BDAdConfig(Builder b, Context context) {
        this.context = context;
        this.appsid = b.appsid;
        this.https = b.https;
        this.dialogParams = b.dialogParams;
    }

    public void init() {
        if (context == null) {
            throw new IllegalStateException("context is required");
        }
        initialized = true;
    }


    public static class Builder {
        private String appsid;
        private boolean https = true;
        private BDDialogParams dialogParams;

        public Builder setAppsid(String appsid) { this.appsid = appsid; return this; }
        public Builder setHttps(boolean https) { this.https = https; return this; }
        public Builder setDialogParams(BDDialogParams params) { this.dialogParams = params; return this; }
        public BDAdConfig build(Context context) { return new BDAdConfig(this, context); }
    }
}
