// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.reward.duration;

public class RewardDurationInfo extends com.kwad.sdk.core.JsonModel {
    public long duration;
    public int durationType;
}
