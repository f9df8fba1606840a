// Stand-in for the MobAd SDK's app privacy information of a native ad (the app's pages and developer).
package com.ixtavio.mobad.ad.event;

public interface PrivacyInfo {
    String getPrivacyUrl();

    String getDeveloperName();

    String getPermissionUrl();

    String getVersionName();

    String getAppName();

    String getDescriptionUrl();
}
