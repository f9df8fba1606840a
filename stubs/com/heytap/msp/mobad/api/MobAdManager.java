// Plain stand-in for the MobAd SDK entry: init succeeds and reports back; no network.
package com.heytap.msp.mobad.api;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    private Context context;
    private String appId;
    private InitParams initParams;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams initParams, IInitListener listener) {
        if (context == null || appId == null || appId.isEmpty()) {
            if (listener != null) {
                listener.onFailed("context or appId is empty");
            }
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.initParams = initParams;
        com.ixtavio.mobad.MobAdManager2.getInstance().init(this.context);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public String getSdkVerName() {
        return "stand-in";
    }
}
