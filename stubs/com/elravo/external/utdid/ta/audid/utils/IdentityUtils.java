// Stand-in for the device-id SDK's event reporter (vendor SDK not served): logs the event, sends nothing.
package com.elravo.external.utdid.ta.audid.utils;

import java.util.Map;

public final class IdentityUtils {
    private IdentityUtils() {
    }

    public static void reportEvent(String event, Map<String, String> args) {
        Logger2.debug("", event + " " + args);
    }
}
