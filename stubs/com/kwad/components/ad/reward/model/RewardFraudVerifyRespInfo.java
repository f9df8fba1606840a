// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.reward.model;

public class RewardFraudVerifyRespInfo {

    public static class FraudDataInfo extends com.kwad.sdk.core.JsonModel {
        public boolean fraud;
        public int code;
    }
}
