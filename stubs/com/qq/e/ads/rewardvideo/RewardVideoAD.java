// Stand-in for the GDT ad SDK's reward-video ad: carries its extra info (price etc.); no network.
package com.qq.e.ads.rewardvideo;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final Map<String, Object> extraInfo = new HashMap<>();

    public Map<String, Object> getExtraInfo() { return extraInfo; }
}
