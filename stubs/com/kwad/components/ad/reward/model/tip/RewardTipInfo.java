// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.reward.model.tip;

public class RewardTipInfo extends com.kwad.sdk.core.JsonModel {
    public String text;
}
