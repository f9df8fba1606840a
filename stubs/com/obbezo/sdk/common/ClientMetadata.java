// Stand-in for the Sigmob SDK's device metadata: the device's locale.
package com.obbezo.sdk.common;

import java.util.Locale;

public class ClientMetadata {
    private static final ClientMetadata INSTANCE = new ClientMetadata();

    public static ClientMetadata getInstance() { return INSTANCE; }

    public Locale getDeviceLocale() { return Locale.getDefault(); }
}
