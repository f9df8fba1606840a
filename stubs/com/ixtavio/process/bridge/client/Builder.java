// Stand-in for the SDK class that ProviderBridgeClient uses (called members only).
package com.ixtavio.process.bridge.client;

public class Builder {
}
