// Stand-in for the huichuan ADN's helper (vendor SDK not served): whether an ADN's requests are encrypted (only
// with the host's encryption helper, as for the SDK's own requests).
package com.elravo.adn.huichuan;

import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.common.net.request.NetRequestHelper;

public final class HuichuanHelper {
    private HuichuanHelper() {
    }

    public static boolean isInterceptEnabled(AdTask adTask, AdnConfig adnConfig) {
        return NetRequestHelper.isEncryptEnabled(adTask.getAdContext());
    }
}
