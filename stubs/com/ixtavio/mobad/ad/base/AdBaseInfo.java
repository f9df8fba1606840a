// Stand-in for the MobAd SDK's base information the host hands to an ad (called members only: none); a host that
// follows the ad's events hands in an AdEventListener that is also one.
package com.ixtavio.mobad.ad.base;

public interface AdBaseInfo {
}
