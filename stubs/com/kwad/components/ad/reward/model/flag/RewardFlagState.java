// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.reward.model.flag;

public class RewardFlagState extends com.kwad.sdk.core.JsonModel {
    public boolean enabled;
}
