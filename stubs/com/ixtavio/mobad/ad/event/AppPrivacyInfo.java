// Stand-in for the MobAd SDK's app privacy information of a self-rendered native ad (called members only).
package com.ixtavio.mobad.ad.event;

public interface AppPrivacyInfo {
    String getAppName();

    String getDeveloperName();

    String getPrivacyUrl();
}
