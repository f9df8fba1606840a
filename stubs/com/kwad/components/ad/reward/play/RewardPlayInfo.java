// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.reward.play;

public class RewardPlayInfo extends com.kwad.sdk.core.JsonModel {
    public long playDuration;
    public int playType;
}
