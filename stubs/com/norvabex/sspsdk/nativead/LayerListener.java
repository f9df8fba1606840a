// Stand-in for the Qy ad SDK's listener of a native ad's interaction layer: the ad is shown once the layer is.
package com.norvabex.sspsdk.nativead;

import com.norvabex.sspsdk.roll.InteractionLayer;

class LayerListener implements InteractionLayer.Listener {
    private final BaseNativeAd ad;

    LayerListener(BaseNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void onShown() {
        ad.flags |= 1;
        ad.notifyAdShown();
    }
}
