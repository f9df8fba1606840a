// Stand-in for the Noah SDK's debug panel hooks (vendor SDK not served): the panel is off, so no hook changes anything.
package com.elravo.api;

import org.json.JSONObject;

public final class SdkDebugEnvoy {

    private static final SdkDebugEnvoy INSTANCE = new SdkDebugEnvoy();

    private SdkDebugEnvoy() {
    }

    public static SdkDebugEnvoy getInstance() {
        return INSTANCE;
    }

    public boolean isDebugEnable() {
        return false;
    }

    public boolean isEnableHCNativeTestMode() {
        return false;
    }

    public String getHCNativeTestServerUrl() {
        return null;
    }

    public JSONObject getHookTemplate() {
        return null;
    }

    public void hookMediationRequestBody(JSONObject params) {
    }

    public void hookMediationData(JSONObject data) {
    }

    public void hookMockkUrl(Object adTask) {
    }

    public void hookSlotKeyOnFetchSlotKey(Object adTask) {
    }

    public void toastAdnShow(String slotKey, String placementId) {
    }
}
