// Stand-in for the MobAd SDK's app privacy data of an ad (the ad response parser that fills it is still out of the
// build): the app's name, developer, version and its privacy, permission and description pages.
package com.ixtavio.mobad.model.data;

public class AppPrivacyData {
    public String appName;
    public String developerName;
    public String versionName;
    public String privacyUrl;
    public String permissionUrl;
    public String descriptionUrl;
}
