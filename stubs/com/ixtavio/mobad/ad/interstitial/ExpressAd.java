// Stand-in for the MobAd SDK's interstitial video ad handle that the factory hands out (no member is called on it).
package com.ixtavio.mobad.ad.interstitial;

public interface ExpressAd {
}
