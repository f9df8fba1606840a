// Stand-in for the ad SDK's native ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeAd {
    String getTitle();

    String getDescription();

    View getAdView();
}
