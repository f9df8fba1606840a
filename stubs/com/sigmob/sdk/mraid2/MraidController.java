// Stand-in for the Sigmob SDK's mraid page controller: the listener its paged views report page changes to.
package com.sigmob.sdk.mraid2;

public class MraidController {
    public interface PageListener {
        void onPageChanged(MraidAdView adView, int move, int page);
    }
}
