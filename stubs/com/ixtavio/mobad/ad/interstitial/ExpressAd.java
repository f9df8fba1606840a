// Stand-in for the MobAd SDK's interstitial video ad handle that the factory hands out: a loadable ad (no member of
// its own is called).
package com.ixtavio.mobad.ad.interstitial;

import com.ixtavio.mobad.ad.AdInstance;

public interface ExpressAd extends AdInstance {
}
