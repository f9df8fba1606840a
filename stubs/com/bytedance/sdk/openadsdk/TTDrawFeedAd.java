// Stand-in for the ad SDK's draw (vertical video) feed ad.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
}
