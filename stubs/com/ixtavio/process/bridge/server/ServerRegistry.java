// Stand-in for the SDK class that ProviderBridgeClient uses (called members only).
package com.ixtavio.process.bridge.server;

public class ServerRegistry {
    public static <R> R getInstance() { return null;
    }
}
