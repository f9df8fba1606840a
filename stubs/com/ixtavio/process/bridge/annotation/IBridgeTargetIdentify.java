// Stand-in for the SDK class that BundleCodec uses (called members only).
package com.ixtavio.process.bridge.annotation;

public class IBridgeTargetIdentify {
}
