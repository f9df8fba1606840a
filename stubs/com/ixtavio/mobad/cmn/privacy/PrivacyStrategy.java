// Stand-in for the MobAd SDK's privacy settings of a native video ad built on a set of defaults (only handed on; no
// member is called).
package com.ixtavio.mobad.cmn.privacy;

import com.ixtavio.mobad.PrivacyDefaults;
import com.ixtavio.mobad.ad.privacy.PrivacyConfig;

public class PrivacyStrategy extends PrivacyConfig {
    private final PrivacyDefaults defaults;

    public PrivacyStrategy(PrivacyDefaults defaults) {
        this.defaults = defaults;
    }
}
