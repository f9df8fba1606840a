// Stand-in for the Sigmob SDK's server settings: no ad server is reached by the stand-in, so it names none.
package com.sigmob.sdk.base;

public class AdSdkConfig {
    private static final AdSdkConfig INSTANCE = new AdSdkConfig();

    public static AdSdkConfig getInstance() { return INSTANCE; }

    public String getBaseUrl() { return ""; }
    public String getBidUrl() { return ""; }
}
