// Stand-in for the ad SDK's draw feed ad.
package com.bytedance.sdk.openadsdk.core.ad.impl;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

public class DrawFeedAd extends NativeAd implements TTDrawFeedAd {
    public DrawFeedAd(Bridge bridge) {
        super(bridge);
    }
}
