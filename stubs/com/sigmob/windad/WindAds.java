// Stand-in for the Sigmob SDK's entry point: start succeeds locally; no network.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();
    private Context context;
    private WindAdOptions options;

    public static WindAds sharedAds() { return INSTANCE; }

    public static String getVersion() { return "stand-in"; }

    public boolean startWithOptions(Context ctx, WindAdOptions adOptions) {
        if (ctx == null || adOptions == null || adOptions.getAppId() == null) {
            return false;
        }
        this.context = ctx.getApplicationContext();
        this.options = adOptions;
        return true;
    }

    public Context getContext() { return context; }
    public WindAdOptions getOptions() { return options; }
}
