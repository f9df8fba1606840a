// Stand-in for the Noah SDK's test hooks: no test plug is installed, so the hooks record nothing.
package com.elravo.api;

import org.json.JSONObject;

public final class SdkTestPlug {
    public static volatile boolean sConfigSwitch;
    private static final SdkTestPlug INSTANCE = new SdkTestPlug();

    private SdkTestPlug() {
    }

    public static SdkTestPlug getInstance() {
        return INSTANCE;
    }

    public void hookMediationData(JSONObject data) {
    }

    public void onMediationResponseFail() {
    }

    public void addAdEvent(com.elravo.sdk.business.engine.AdTask task, int event) {
    }

    /** The response a test hooked for a slot: none is hooked. */
    public String getHookRequestResponseData(String slotId) {
        return null;
    }

    /** The huichuan ad a test is collecting: none. */
    public String getCollectingHcAdId() {
        return null;
    }

    public void collectRequestResponseData(String slotId, String response) {
    }
}
