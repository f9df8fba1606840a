// Stand-in for the Noah SDK's crash-trace settings: the host's SDK settings.
package com.elravo.logger.itrace;

import com.elravo.api.SdkConfig;
import com.elravo.sdk.business.engine.AdContext;

public final class Configure {
    private Configure() {
    }

    public static SdkConfig get() {
        return AdContext.getInstance().getSdkConfig();
    }
}
