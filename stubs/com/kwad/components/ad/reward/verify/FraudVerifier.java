// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.reward.verify;

public class FraudVerifier {

    public static class FraudVerify extends com.kwad.sdk.core.JsonModel {
        public com.kwad.components.ad.reward.model.RewardFraudVerifyRespInfo.FraudDataInfo fraudData;
    }
}
