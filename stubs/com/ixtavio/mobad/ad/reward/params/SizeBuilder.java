// Stand-in for the MobAd SDK's builder of a banner ad's size spec (called members only); a side not set stays -1
// (fit the screen).
package com.ixtavio.mobad.ad.reward.params;

import com.ixtavio.mobad.ad.banner.BannerAdSize;

public class SizeBuilder {
    private int width = -1;
    private int height = -1;

    public SizeBuilder width(int width) {
        this.width = width;
        return this;
    }

    public SizeBuilder height(int height) {
        this.height = height;
        return this;
    }

    public BannerAdSize build() {
        return new BannerAdSize(width, height);
    }
}
