/*
 * Builds a Sigmob rewarded-video ad for one bid position and sends an analytics hit with the time
 * elapsed since the caller's start.
 */
package com.meltezo.adsdkgroup.model.cache.bidding.sig;

import ad.listener.AdLoadListener;

import android.app.Activity;

import app.strings.StringLookup;

import ads.sdkinit.AdSdkManager;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.hit.HitProperty;
import com.meltezo.adsdkgroup.model.AdEntity;
import com.meltezo.adsdkgroup.model.cache.bidding.BidConfigObj;
import com.meltezo.adsdkgroup.model.video.CAdVideoSigmobReward;

public class SigBidReqService {
    /**
     * The config starts with ecpm 0 and the bid flag set, and the ad type is fixed at 1094. The
     * position and ad ids are copied from the bid position.
     */
    public static CAdVideoSigmobReward sendSigReard(BidConfigObj o , long startTime, AdLoadListener adLoadListener, Activity ctx){
        BaseAdRequestConfig config = new BaseAdRequestConfig.Builder().setAdPage(StringLookup.lookup("", "")).build();
        AdEntity.AdExt ext = new AdEntity.AdExt();
        ext.ecpm=0d;
        config.setAdExt(ext);
        config.setPosId(o.getPosId());
        config.setAdid(o.getAdId());
        config.setBidFlag(true);
        config.setAdType(1094);
        config.setBidAdm(StringLookup.lookup("", ""));

        // The hit is sent before the ad object is built. It carries the position's own type next
        // to 1094 and the milliseconds elapsed since startTime.
        HitProperty.hit(StringLookup.lookup("", ""))
                .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                .put(StringLookup.lookup("", ""), AdSdkManager.getInstance().getUserProperty().getProduct())
                .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                .put(StringLookup.lookup("", ""), o.getAdType())
                .put(StringLookup.lookup("", ""), o.getPosId())
                .put(StringLookup.lookup("", ""), o.getAdId())
                .put(StringLookup.lookup("", ""), 1094)
                .put(StringLookup.lookup("", ""), System.currentTimeMillis() - startTime)
                .send();
        // Returns the new ad built from the activity, config and listener. Any loading or
        // callbacks happen inside CAdVideoSigmobReward.
        return new CAdVideoSigmobReward(ctx,config,adLoadListener);
    }
}
