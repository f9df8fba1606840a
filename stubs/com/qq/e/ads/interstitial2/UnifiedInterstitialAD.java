// Stand-in for the GDT ad SDK's interstitial ad: carries its extra info (price etc.); no network.
package com.qq.e.ads.interstitial2;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {
    private final Map<String, Object> extraInfo = new HashMap<>();

    public Map<String, Object> getExtraInfo() { return extraInfo; }
}
