// Stand-in for the MobAd SDK's compliance info: the pages the privacy, permission and app description dialogs show.
package com.ixtavio.mobad.ad.privacy;

public class ComplianceInfo {
    private final String privacyText;
    private final String permissionText;
    private final String appDescText;

    public ComplianceInfo(String privacyText, String permissionText, String appDescText) {
        this.privacyText = privacyText;
        this.permissionText = permissionText;
        this.appDescText = appDescText;
    }

    public String getPrivacyText() {
        return privacyText;
    }

    public String getPermissionText() {
        return permissionText;
    }

    public String getAppDescText() {
        return appDescText;
    }
}
