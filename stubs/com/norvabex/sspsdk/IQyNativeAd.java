// Stand-in for the Qy ad SDK's native ad interface (not in the first commit).
package com.norvabex.sspsdk;

public interface IQyNativeAd {
    interface IQyVideoAdListener {
    }

    interface IQyNativeAdInteractionListener {
    }
}
