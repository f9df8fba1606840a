// Stand-in for the MobAd SDK's interstitial ad settings (only handed on; no member is called).
package com.ixtavio.mobad.ad.interstitial;

public class InterstitialAdParams {
}
