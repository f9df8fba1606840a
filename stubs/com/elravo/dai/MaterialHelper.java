// Stand-in for the Noah SDK's DAI switch (vendor SDK not served): on while a DAI service is there; a model run's
// inputs start from the engine's device params.
package com.elravo.dai;

import com.elravo.sdk.business.engine.AdContext;

import java.util.HashMap;
import java.util.Map;

public final class MaterialHelper {
    private MaterialHelper() {
    }

    public static boolean isEnabled() {
        return NoahDAIManager.getInstance().getDaiService() != null;
    }

    /** A slot's ads are ranked on the device while a DAI service is there (no slot has its own switch). */
    public static boolean isSlotEnabled(String slotKey) {
        return isEnabled();
    }

    public static Map<String, Object> createBaseParams() {
        Map<String, Object> params = new HashMap<>();
        AdContext context = AdContext.getInstance();
        if (context != null && context.getLocalConfig() != null) {
            params.putAll(context.getLocalConfig().getAllParams());
        }
        return params;
    }
}
