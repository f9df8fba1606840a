// Stand-in for the MobAd SDK's compliance info: the pages the privacy, permission and app description dialogs show.
package com.ixtavio.mobad.ad.privacy;

import java.util.Map;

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

    /** The permission list (name to description) the dialogs show when there is no permission page; the ad data of
     * this build (AppPrivacyData) carries the page only, so there is none. */
    public Map<String, String> getPermissionMap() {
        return null;
    }
}
