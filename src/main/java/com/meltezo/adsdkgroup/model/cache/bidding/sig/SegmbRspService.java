/*
 * Reports the result of a Sigmob rewarded-video bid to the ad network and to the analytics hit
 * tracker. segLose sends a loss notice through a new WindRewardVideoAd. That ad is built for the
 * first bid position whose ad type starts with a looked-up prefix. segWin sends a win notice
 * through the ad entity already held by the video data. setRealPrice copies the price the network
 * reports back into the config. Prices go to the network multiplied by 100 and are divided by 100
 * when read back.
 */
package com.meltezo.adsdkgroup.model.cache.bidding.sig;

import app.strings.StringLookup;

import com.alibaba.fastjson.JSON;
import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.hit.HitProperty;
import com.meltezo.adsdkgroup.hit.UserProperty;
import com.meltezo.adsdkgroup.model.cache.AdCfVo;
import com.meltezo.adsdkgroup.model.cache.bidding.BidConfigObj;
import com.meltezo.adsdkgroup.model.cache.bidding.BiddingCacheService;
import com.meltezo.adsdkgroup.model.task.AdConfig;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;
import com.meltezo.adsdkgroup.model.video.CAdVideoSigmobReward;
import com.sigmob.sdk.base.j;
import com.sigmob.sdk.base.m;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.Logger2;

import ads.sdkinit.AdSdkManager;
import ads.sdkinit.ChannelResolver;

public class SegmbRspService {
    /**
     * Returns at once on null data. Any exception raised inside the try block is logged and never
     * reaches the caller.
     */
    public static void segLose(CAdVideoData videoData ) {

        if(null == videoData) {
            return;
        }
        try {
            // When the winning ad's own type starts with the looked-up prefix, no loss notice is
            // sent.
            if((videoData.getAdType()+"").startsWith(StringLookup.lookup("", ""))) {
                Logger2.debug(StringLookup.lookup("", "")+videoData.getAdType());
                return;
            }

            AdConfig gdtRewardInfo = AdConfigData.getInstance().getConfig();
            if(gdtRewardInfo==null) {
            	return;
            }
            List<BidConfigObj> gdtBidPos = gdtRewardInfo.gdtBidPos;

            // Without a prepared position list, one is built from every non-null list in the
            // eCPM-keyed config map. Each matching entry becomes a BidConfigObj whose start price
            // is its eCPM cut to an int, so 12.9 becomes 12. The built list stays local and is not
            // stored on the config.
            if(gdtBidPos==null) {
                gdtBidPos = new ArrayList<BidConfigObj>();
                List<AdCfVo> gdtAdCfVoList = new ArrayList<>();

                for (List<AdCfVo> adCfVoList : gdtRewardInfo.adCfEcpmVoMap.values()) {
                    if (adCfVoList != null) {
                        for (AdCfVo obj : adCfVoList) {
                            if ((obj.getAdType() + "").startsWith(StringLookup.lookup("", ""))) {
                                gdtAdCfVoList.add(obj);
                                BidConfigObj gdtPos = new BidConfigObj();
                                gdtPos.setPosId(obj.getPosId());
                                gdtPos.setAdType(obj.getAdType());
                                gdtPos.setAdId(obj.getAdId());
                                gdtPos.setStartEcpm(obj.getEcpm().intValue());
                                gdtBidPos.add(gdtPos);

                            }
                        }
                    }
                }

            }

            j gdtWrv = null;

            // Only the first position with a non-null matching type gets an ad object, and the
            // break skips any later matches. The request carries the trimmed position id and the
            // user id, and the user id is also put in the options map.
            for (BidConfigObj obj : gdtBidPos) {

                Logger2.debug(StringLookup.lookup("", "")+obj.getAdType());

                if(obj.getAdType()==null||!(obj.getAdType()+"").startsWith(StringLookup.lookup("", ""))) continue;

                UserProperty up = AdSdkManager.getInstance().getUserProperty();
                Map<String, Object> options = new HashMap<String, Object>();
                options.put(StringLookup.lookup("", ""), "" + up.getUserid());
                WindRewardAdRequest windRequest = new WindRewardAdRequest(obj.getPosId().trim(),
                        "" + up.getUserid() , options);

                gdtWrv = new WindRewardVideoAd(windRequest);
                break;

            }

            // The ad stays null when no position matched, and then the method only logs.
            if(gdtWrv!=null) {
                Double price = 0d;
                // The winner's price falls back to 0 when the config's ecpm is null or not above
                // zero.
                if (videoData.getConfig().getAdExt().ecpm != null &&videoData.getConfig().getAdExt().ecpm > 0) {
                    price = videoData.getConfig().getAdExt().ecpm;
                }else{
                    Logger2.debug(StringLookup.lookup("", "")+price);
                }

                Map<String, Object> map = new HashMap<>();
                // The winning price is sent scaled by 100, so an ecpm of 3.5 is sent as 350.0.
                map.put(StringLookup.lookup("", ""), price * 100);
                map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                // The loss reason is always low price, whatever price was found.
                int lossReason = WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode();
                map.put(StringLookup.lookup("", ""), lossReason);

                // The channel name comes from the winning ad's type and goes to both the network
                // notice and the hit event.
                String source = ChannelResolver.resolveChannelName(videoData.getAdType());
                map.put(StringLookup.lookup("", "") ,source);

                gdtWrv.sendLossNotificationWithInfo(map);

                // The hit records the config ids, the product, the fallback-adjusted price, the
                // video's own eCPM and the channel.
                HitProperty.hit(StringLookup.lookup("", ""))
                        .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                        .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                        .put(StringLookup.lookup("", ""), videoData.getConfig().getAdid())
                        .put(StringLookup.lookup("", ""), videoData.getConfig().getAdType())
                        .put(StringLookup.lookup("", ""), videoData.getConfig().getPosId())
                        .put(StringLookup.lookup("", ""), AdSdkManager.getInstance().getUserProperty().getProduct())
                        .put(StringLookup.lookup("", ""), price)
                        .put(StringLookup.lookup("", ""), videoData.getECPM())
                        .put(StringLookup.lookup("", ""),source)
                        .send();

                Logger2.debug(StringLookup.lookup("", "") + JSON.toJSONString(map));
            }else {
                Logger2.debug(StringLookup.lookup("", ""));
            }
        }catch (Exception e){
            Logger2.debugJson(StringLookup.lookup("", ""),e);
        }
    }

	/**
	 * Expects the ad entity to be a WindRewardVideoAd and the config with its AdExt to be present.
	 * There is no try block, so a cast or null failure propagates to the caller.
	 */
	public static void segWin(CAdVideoData videoData) {
		j wrv = (WindRewardVideoAd) videoData.getAdEntity();
		Map<String, Object> map = new HashMap<>();
		// Sends its own config ecpm and the cache's highest eCPM, both times 100, so 2.0 is sent
		// as 200.0.
		map.put(StringLookup.lookup("", ""), videoData.getConfig().getAdExt().ecpm * 100);
		// The 1f factor makes this float arithmetic before scaling by 100.
		map.put(StringLookup.lookup("", ""), BiddingCacheService.getInstance().getMaxEcpm() * 1f * 100);
		map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
		wrv.sendWinNotificationWithInfo(map);

		Logger2.debug(StringLookup.lookup("", "") + JSON.toJSONString(map));

        HitProperty.hit(StringLookup.lookup("", ""))
                .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                .put(StringLookup.lookup("", ""), StringLookup.lookup("", ""))
                .put(StringLookup.lookup("", ""), videoData.getConfig().getAdid())
                .put(StringLookup.lookup("", ""), videoData.getConfig().getAdType())
                .put(StringLookup.lookup("", ""), videoData.getConfig().getPosId())
                .put(StringLookup.lookup("", ""), AdSdkManager.getInstance().getUserProperty().getProduct())
                .put(StringLookup.lookup("", ""), videoData.getConfig().getAdExt().ecpm *1f * 100)
                .send();
	}

    /**
     * Casts the entity to WindRewardVideoAd and the data to CAdVideoSigmobReward, and a mismatch
     * throws ClassCastException. A non-numeric eCPM string makes parseDouble throw.
     */
    public static void setRealPrice(CAdVideoData videoData) {
        m wrv = (WindRewardVideoAd) videoData.getAdEntity();
        CAdVideoSigmobReward gdtWrv = (CAdVideoSigmobReward) videoData;
        // The network reports the eCPM scaled by 100, so "350" becomes 3.5.
        Double price = Double.parseDouble(wrv.getEcpm()) / 100;
        Double g = 0d;
        // The config is overwritten only when the source eCPM is zero. Otherwise only the log line
        // runs.
        if (gdtWrv.sourceEcpm.doubleValue() == g) {
            // realEcpm keeps the fraction while adExt.ecpm is floored, so 3.5 gives 3.5 and 3.0.
            gdtWrv.getConfig().setRealEcpm(new Float(price.doubleValue()));
            //真实价格自动设置为度准价
            gdtWrv.getConfig().getAdExt().ecpm = Math.floor(new Float(price));
            gdtWrv.setDzEcpm();
        }

        Logger2.debug(StringLookup.lookup("", "") + gdtWrv.getECPM());
    }

}
