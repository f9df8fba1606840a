// Stand-in for the ad SDK's feed ad.
package com.bytedance.sdk.openadsdk.core.ad.impl;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTFeedAd;

public class FeedAd extends NativeAd implements TTFeedAd {
    public FeedAd(Bridge bridge) {
        super(bridge);
    }
}
