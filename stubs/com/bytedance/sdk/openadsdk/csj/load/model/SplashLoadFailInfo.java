// Stand-in for the ad SDK's splash load error, read from its bridge.
package com.bytedance.sdk.openadsdk.csj.load.model;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.CSJAdError;

public class SplashLoadFailInfo extends CSJAdError {
    public SplashLoadFailInfo(Bridge bridge) {
        super(bridge == null ? 0 : bridge.values().intValue(0),
                bridge == null ? null : bridge.values().stringValue(1));
    }
}
