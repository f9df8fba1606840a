// Stand-in for the MobAd SDK's reward ad settings (only handed on; no member is called).
package com.ixtavio.mobad.ad.reward;

public class RewardAdParams {
}
