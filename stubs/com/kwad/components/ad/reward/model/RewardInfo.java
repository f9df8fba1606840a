// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.reward.model;

public class RewardInfo extends com.kwad.sdk.core.JsonModel {
    public long watchDuration;
    public int rewardStatus;
}
