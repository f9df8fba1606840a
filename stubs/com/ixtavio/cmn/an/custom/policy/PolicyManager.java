// Stand-in for the SDK's privacy policy holder: the host app hands it no custom policy, so the SDK's default applies
// and device data may be read.
package com.ixtavio.cmn.an.custom.policy;

public class PolicyManager {
    private static final PolicyManager INSTANCE = new PolicyManager();

    public static PolicyManager getInstance() {
        return INSTANCE;
    }

    public boolean canReadUserData(String tag) {
        return true;
    }
}
