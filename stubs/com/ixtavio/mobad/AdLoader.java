// Plain stand-in for the MobAd SDK's ad session: keeps what MobAdManager2.create hands it; no network.
package com.ixtavio.mobad;

import android.content.Context;

public class AdLoader implements AdSession {
    private final Context context;
    private final String appId;
    private final String appKey;
    private final int versionCode;
    private final String channel;
    private final String region;
    private final AdHost host;
    private final AdConfig2 config = new AdConfig2();
    private final SessionInfo sessionInfo = new SessionInfo();

    public AdLoader(Context context, String appId, String appKey, int versionCode, String channel, String region,
            AdHost host) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.versionCode = versionCode;
        this.channel = channel;
        this.region = region;
        this.host = host;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public AdConfig2 getConfig() {
        return config;
    }

    @Override
    public String getAppKey() {
        return appKey;
    }

    @Override
    public String getAppVersion() {
        return String.valueOf(versionCode);
    }

    @Override
    public String getAppChannel() {
        return channel;
    }

    @Override
    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }
}
