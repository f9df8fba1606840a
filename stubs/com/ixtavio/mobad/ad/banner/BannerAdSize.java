// Stand-in for the MobAd SDK's banner size spec (called members only); a negative side means "fit the screen".
package com.ixtavio.mobad.ad.banner;

public class BannerAdSize {
    public final int width;
    public final int height;

    public BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
