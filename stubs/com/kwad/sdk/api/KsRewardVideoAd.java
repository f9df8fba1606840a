// Stand-in for the Kuaishou ad SDK's rewarded video ad.
package com.kwad.sdk.api;

public interface KsRewardVideoAd {
}
