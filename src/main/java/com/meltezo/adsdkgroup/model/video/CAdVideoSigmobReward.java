package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.UserProperty;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

import ad.listener.AdLoadListener;
import ads.sdkinit.AdSdkManager;

/**
 * Sigmob激励视频：竞价时按平台回传的价格更新ecpm。
 */
public class CAdVideoSigmobReward extends CAdVideoData<WindRewardVideoAd> {
    /** 请求时的底价；为0表示价格由平台竞价给出。 */
    public Number sourceEcpm;

    public CAdVideoSigmobReward(Activity context, BaseAdRequestConfig config, AdLoadListener listener) {
        super(config);
        Double ecpm = config.getAdExt() == null ? null : config.getAdExt().ecpm;
        this.sourceEcpm = ecpm == null ? 0d : ecpm;
        if (config.getBidFlag() != null && config.getBidFlag()) {
            this.biddingFlag = 1;
        }
        UserProperty up = AdSdkManager.getInstance().getUserProperty();
        String userId = up == null ? "" : "" + up.getUserid();
        Map<String, Object> options = new HashMap<>();
        WindRewardAdRequest request = new WindRewardAdRequest(config.getPosId() == null ? "" : config.getPosId().trim(), userId, options);
        this.adEntity = new WindRewardVideoAd(request);
        deliver(listener);
    }

    /** 竞价得到真实价格后，以它作为本条广告的价格。 */
    public void setDzEcpm() {
        if (config.getAdExt() != null && config.getAdExt().ecpm != null) {
            this.sourceEcpm = config.getAdExt().ecpm;
        }
    }
}
