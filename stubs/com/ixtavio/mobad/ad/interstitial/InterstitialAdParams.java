// Stand-in for the MobAd SDK's interstitial ad settings (called members only): whether the video plays on its own
// and whether deep links open, set through its builder.
package com.ixtavio.mobad.ad.interstitial;

public class InterstitialAdParams {
    public final boolean autoPlay;
    public final boolean deepLink;

    private InterstitialAdParams(Builder builder) {
        this.autoPlay = builder.autoPlay;
        this.deepLink = builder.deepLink;
    }

    public static class Builder {
        private boolean autoPlay;
        private boolean deepLink;

        public Builder autoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder deepLink(boolean deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public InterstitialAdParams build() {
            return new InterstitialAdParams(this);
        }
    }
}
