// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.reward.model;

public class RewardCountdown extends com.kwad.sdk.core.JsonModel {
    public int countdown;
    public int interval;
}
