/*
 * Reports the outcome of a bidding round to the Baidu reward-video SDK and to the hit reporting
 * pipeline. Each method builds an insertion-ordered map of bidding fields and passes it to the
 * ad's biddingFail or biddingSuccess call, with a listener that only logs the SDK's answer. It
 * then sends a hit with the ad's config data and that map as JSON. bdLost describes the losing
 * ad's own ECPM, while bdWin describes the highest-ECPM ad held by AdCacheManager. Both methods
 * are static and share no state.
 */
package com.meltezo.adsdkgroup.model.cache.bidding.baidu;

import app.strings.StringLookup;

import com.alibaba.fastjson.JSON;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.meltezo.adsdkgroup.hit.HitProperty;
import com.meltezo.adsdkgroup.model.cache.AdCacheManager;
import com.meltezo.adsdkgroup.model.video.CAdVideoData;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.Logger2;

import ads.sdkinit.AdSdkManager;
import ads.sdkinit.ChannelResolver;

public class BaiduBaseReportService {

    /**
     * 向百度广告回传竞价失败结果，并上报打点
     *
     * @param ad           参与竞价的百度广告
     * @param adVideoData  参与竞价的广告数据
     * @param winnerNodeId 随打点一同上报的竞价信息
     */
    public static void bdLost(RewardVideoAd ad, CAdVideoData adVideoData, String winnerNodeId) {
        // ECPM is scaled by 100 and truncated to an int, e.g. 12.345 becomes 1234.5 and then 1234;
        // the same value goes into both the map and the hit.
        Integer ecpm = new Double(adVideoData.getECPM() * 100).intValue();
        // LinkedHashMap keeps put order, so the JSON serialized below lists the fields in the
        // order they are added here.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(StringLookup.get("", ""), ecpm);
        Integer lossReason = ChannelResolver.resolveChannelId(adVideoData.getAdType());
        linkedHashMap.put(StringLookup.get("", ""), lossReason);
        linkedHashMap.put(StringLookup.get("", ""), 4);
        // Milliseconds times 1000, so the stored value is on a microsecond scale.
        linkedHashMap.put(StringLookup.get("", ""), System.currentTimeMillis() * 1000L);
        // A null flag or any value other than 1 falls through to the else branch, which stores 1.
        if (adVideoData.getBiddingFlag() != null && adVideoData.getBiddingFlag().intValue() == 1) {
            linkedHashMap.put(StringLookup.get("", ""), 3);
        } else {
            linkedHashMap.put(StringLookup.get("", ""), 1);
        }
        String extraValue = StringLookup.get("", "");
        linkedHashMap.put(StringLookup.get("", ""), extraValue);
        // A null ad skips only the SDK callback; the hit and the debug log below are still sent.
        if (ad != null) {
            // The listener only logs the success flag and result code; the response map is
            // ignored.
            ad.biddingFail(linkedHashMap, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean success, String resultCode, HashMap<String, Object> response) {
                    Logger2.debug(StringLookup.get("", "") + success + StringLookup.get("", "") + resultCode);
                }
            });
        }
        HitProperty.hit(StringLookup.get("", ""))
                .put(StringLookup.get("", ""), StringLookup.get("", ""))
                .put(StringLookup.get("", ""), AdSdkManager.getInstance().getUserProperty().getProduct())
                .put(StringLookup.get("", ""), StringLookup.get("", ""))
                .put(StringLookup.get("", ""), adVideoData.getConfig().getAdid())
                .put(StringLookup.get("", ""), adVideoData.getConfig().getAdType())
                .put(StringLookup.get("", ""), ecpm)
                .put(StringLookup.get("", ""), winnerNodeId)
                .put(StringLookup.get("", ""), JSON.toJSONString(linkedHashMap))
                .send();
        Logger2.debug(StringLookup.get("", "") + JSON.toJSONString(linkedHashMap)
                + StringLookup.get("", "") + ecpm
                + " " + adVideoData.getConfig().getPosId()
                + " " + adVideoData.getConfig().getAdid());
    }

    /**
     * 以缓存中 ecpm 最高的广告为参照，向百度广告回传竞价成功结果，并上报打点
     */
    public static void bdWin(CAdVideoData adVideoData) {
        // If the entity is not a RewardVideoAd, ad stays null and nothing reaches the SDK or the
        // hit pipeline, because both calls sit under the ad null check.
        RewardVideoAd ad = null;
        if (adVideoData.getAdEntity() instanceof RewardVideoAd) {
            ad = (RewardVideoAd) adVideoData.getAdEntity();
        }
        try {
            // The payload describes the top cached ad, not adVideoData; a null result ends the
            // method without reporting anything.
            CAdVideoData cAdVideoData = AdCacheManager.getInstance().getMaxEcpmAd();
            if (cAdVideoData != null) {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                Integer ecpm = new Double(cAdVideoData.getECPM() * 100).intValue();
                linkedHashMap.put(StringLookup.get("", ""), ecpm);
                Integer lossReason = ChannelResolver.resolveChannelId(cAdVideoData.getAdType());
                linkedHashMap.put(StringLookup.get("", ""), lossReason);
                linkedHashMap.put(StringLookup.get("", ""), 4);
                linkedHashMap.put(StringLookup.get("", ""), System.currentTimeMillis() * 1000L);
                // The same flag rule as in bdLost applies, but it is read from the cached top ad.
                if (cAdVideoData.getBiddingFlag() != null && cAdVideoData.getBiddingFlag().intValue() == 1) {
                    linkedHashMap.put(StringLookup.get("", ""), 3);
                } else {
                    linkedHashMap.put(StringLookup.get("", ""), 1);
                }
                if (ad != null) {
                    ad.biddingSuccess(linkedHashMap, new BiddingListener() {
                        @Override
                        public void onBiddingResult(boolean success, String resultCode, HashMap<String, Object> response) {
                            Logger2.debug(StringLookup.get("", "") + success + StringLookup.get("", "") + resultCode);
                        }
                    });
                    HitProperty.hit(StringLookup.get("", ""))
                            .put(StringLookup.get("", ""), StringLookup.get("", ""))
                            .put(StringLookup.get("", ""), StringLookup.get("", ""))
                            .put(StringLookup.get("", ""), adVideoData.getConfig().getAdid())
                            .put(StringLookup.get("", ""), adVideoData.getConfig().getAdType())
                            .put(StringLookup.get("", ""), adVideoData.getConfig().getPosId())
                            .put(StringLookup.get("", ""), AdSdkManager.getInstance().getUserProperty().getProduct())
                            .put(StringLookup.get("", ""), adVideoData.getConfig().getAdExt().ecpm * 100.0)
                            .put(StringLookup.get("", ""), URLEncoder.encode(JSON.toJSONString(linkedHashMap), StringLookup.get("", "")))
                            .put(StringLookup.get("", ""), cAdVideoData.getConfig().getPosId())
                            .put(StringLookup.get("", ""), ecpm)
                            .put(StringLookup.get("", ""), cAdVideoData.getConfig().getAdType())
                            .send();
                    Logger2.debug(StringLookup.get("", "") + JSON.toJSONString(linkedHashMap)
                            + StringLookup.get("", "") + ecpm
                            + " " + adVideoData.getConfig().getPosId()
                            + " " + adVideoData.getConfig().getAdid());

                }
            }
        } catch (Exception e) {
            // Any exception thrown inside the try, from the cache lookup through the hit, is
            // logged rather than rethrown; the entity check before the try is not covered.
            Logger2.debugJson(StringLookup.get("", ""), e);
        }
    }

}
