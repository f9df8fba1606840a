/*
 * Reports the outcome of an interstitial bidding round to the Baidu SDK and to the app's hit
 * tracking. istBdRpt picks a path from the winning entry's ad type. bdIstWin calls biddingSuccess
 * on the winner's own ExpressInterstitialAd, while bdLost finds an ExpressInterstitialAd through
 * getBaiduIstObj and calls biddingFail on it. Both paths build the same ordered parameter map,
 * scale eCPM by 100, send a HitProperty event and write a debug log. getBaiduIstObj searches the
 * combined list from getBdList, then the interstitial cache configs, then the configured bid
 * positions, and builds a new ad object from a position id when no loaded one matches.
 */
package com.meltezo.adsdkgroup.model.cache.bidding.baidu;

import app.strings.StringLookup;

import com.alibaba.fastjson.JSON;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.meltezo.adsdkgroup.config.AdConfigData;
import com.meltezo.adsdkgroup.hit.HitProperty;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.cache.IstImageAdCacheManager;
import com.meltezo.adsdkgroup.model.cache.bidding.BidConfigObj;
import com.meltezo.adsdkgroup.model.cache.bidding.insert.InsertBiddingService;
import com.meltezo.adsdkgroup.model.task.AdConfig;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import app.Logger2;

import ads.sdkinit.AdSdkManager;
import ads.sdkinit.ChannelResolver;

public class BdIstReportService {

    public static ExpressInterstitialAd getBaiduIstObj() {
        return getBaiduIstObj(getBdList(), false);
    }

    public static List<CAdData> getBdList() {
        InsertBiddingService.getInstance();
        // work on a copy so the shared bidding list is not modified
        List<CAdData> list = new ArrayList<>(InsertBiddingService.bidDataList);
        list.addAll(IstImageAdCacheManager.videoCacheMap.values());
        return list;
    }

    /**
     * Entry point for a finished round. When the winner's ad type matches the prefix, the round is
     * reported as a win; otherwise it is reported as lost with a fixed reason. Any exception from
     * either path, including those bdLost does not catch itself, is logged here and swallowed.
     */
    public static void istBdRpt(CAdData cAdData) {
        try {
            // Concatenation turns a null ad type into the text "null", so the prefix test always
            // runs on a real string.
            String s = "" + cAdData.getAdType();
            if (s != null && s.startsWith(StringLookup.decode("", ""))) {
                bdIstWin(cAdData);
            } else {
                bdLost(cAdData, StringLookup.decode("", ""));
            }
        } catch (Exception e) {
            Logger2.debugJson(StringLookup.decode("", ""), e);
        }
    }

    /**
     * The eCPM sent is taken from the first entry of getBdList, not from cAdData; cAdData's config
     * only supplies the ids in the hit event. Nothing is reported unless cAdData holds an
     * ExpressInterstitialAd.
     */
    public static void bdIstWin(CAdData cAdData) {
        ExpressInterstitialAd expressInterstitialAd = null;
        if (cAdData.getAdEntity() instanceof ExpressInterstitialAd) {
            expressInterstitialAd = (ExpressInterstitialAd) cAdData.getAdEntity();
        }
        try {
            List<CAdData> list = getBdList();
            if (list!=null && list.size() > 0) {
                // Bidding entries come before cache entries in that list, so a bidding candidate
                // outranks cached ones here.
                CAdData data = list.get(0);
                // The value is scaled by 100 and truncated, so an ecpm of 1.239 becomes 123.
                Integer ecpm = new Double(data.getConfig().getAdExt().ecpm * 100).intValue();
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put(StringLookup.decode("", ""), ecpm);
                Integer channelId = ChannelResolver.resolveChannelId(data.getAdType());
                map.put(StringLookup.decode("", ""), channelId);
                map.put(StringLookup.decode("", ""), 4);
                // Seconds since the epoch, not milliseconds.
                map.put(StringLookup.decode("", ""), System.currentTimeMillis() / 1000);
                // The null check avoids unboxing a null Boolean; null or false give 1, and true
                // gives 3.
                if (data.getConfig().getBidFlag() != null && data.getConfig().getBidFlag()) {
                    map.put(StringLookup.decode("", ""), 3);
                }else{
                    map.put(StringLookup.decode("", ""), 1);
                }

                if (expressInterstitialAd != null) {
                    // The SDK's callback result is ignored.
                    expressInterstitialAd.biddingSuccess(map, new BiddingListener() {
                        @Override
                        public void onBiddingResult(boolean b, String s, HashMap<String, Object> hashMap) {
                        }
                    });
                    HitProperty.hit(StringLookup.decode("", ""))
                            .put(StringLookup.decode("", ""), StringLookup.decode("", ""))
                            .put(StringLookup.decode("", ""), StringLookup.decode("", ""))
                            .put(StringLookup.decode("", ""), cAdData.getConfig().getAdid())
                            .put(StringLookup.decode("", ""), cAdData.getConfig().getAdType())
                            .put(StringLookup.decode("", ""), cAdData.getConfig().getPosId())
                            .put(StringLookup.decode("", ""), AdSdkManager.getInstance().getUserProperty().getProduct())
                            .put(StringLookup.decode("", ""), ecpm)
                            .put(StringLookup.decode("", ""), URLEncoder.encode(JSON.toJSONString(map), StringLookup.decode("", "")))
                            .send();
                    Logger2.debug(StringLookup.decode("", "") + JSON.toJSONString(map) + StringLookup.decode("", "") + ecpm + " " + cAdData.getConfig().getPosId() + " " + cAdData.getConfig().getAdid());
                }
            }
        } catch (Exception e) {
            Logger2.debugJson(StringLookup.decode("", ""), e);
        }
    }

    /**
     * Unlike the win path, lostReason only goes into the hit event; the map sent to the SDK
     * carries the fixed value from value. Exceptions here are not caught, so callers other than
     * istBdRpt see them.
     */
    public static void bdLost(CAdData cAdData, String lostReason) {
        // This lookup may create a fresh ExpressInterstitialAd from a configured position id when
        // no loaded one is found.
        ExpressInterstitialAd expressInterstitialAd = getBaiduIstObj();
        if (expressInterstitialAd != null) {
            Integer ecpm = new Double(cAdData.getConfig().getAdExt().ecpm * 100).intValue();
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put(StringLookup.decode("", ""), ecpm);
            Integer channelId = ChannelResolver.resolveChannelId(cAdData.getAdType());
            map.put(StringLookup.decode("", ""), channelId);
            map.put(StringLookup.decode("", ""), 4);
            map.put(StringLookup.decode("", ""), System.currentTimeMillis() / 1000);
            if (cAdData.getConfig().getBidFlag() != null && cAdData.getConfig().getBidFlag()) {
                map.put(StringLookup.decode("", ""), 3);
            }else{
                map.put(StringLookup.decode("", ""), 1);
            }
            String value = StringLookup.decode("", "");
            map.put(StringLookup.decode("", ""), value);

            expressInterstitialAd.biddingFail(map, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean b, String s, HashMap<String, Object> hashMap) {
                }
            });
            HitProperty property = HitProperty.hit(StringLookup.decode("", ""))
                    .put(StringLookup.decode("", ""), StringLookup.decode("", ""))
                    .put(StringLookup.decode("", ""), AdSdkManager.getInstance().getUserProperty().getProduct())
                    .put(StringLookup.decode("", ""), StringLookup.decode("", ""))
                    .put(StringLookup.decode("", ""), cAdData.getConfig().getAdid())
                    .put(StringLookup.decode("", ""), cAdData.getConfig().getAdType())
                    .put(StringLookup.decode("", ""), cAdData.getConfig().getPosId())
                    .put(StringLookup.decode("", ""), ecpm);
            property.put(StringLookup.decode("", ""), cAdData.getConfig().getAdid())
                    .put(StringLookup.decode("", ""), cAdData.getConfig().getAdType())
                    .put(StringLookup.decode("", ""), cAdData.getConfig().getRealEcpm() * 100)
                    .put(StringLookup.decode("", ""), lostReason)
                    .put(StringLookup.decode("", ""), JSON.toJSONString(map));
            property.send();
            Logger2.debug(StringLookup.decode("", "") + JSON.toJSONString(map) + StringLookup.decode("", "") + cAdData.getConfig().getAdExt().ecpm * 100 + " " + cAdData.getConfig().getPosId() + " " + cAdData.getConfig().getAdid());
        } else {
            // Nothing is reported to the SDK or to hit tracking when no ad object is found.
            Logger2.debug(StringLookup.decode("", ""));
        }
    }

    /**
     * Returns the ad entity of the first list entry whose ad type matches the prefix; the cast
     * assumes such entries hold an ExpressInterstitialAd. With isUseCacheIst set, the search stops
     * there and returns null when nothing matched.
     */
    public static ExpressInterstitialAd getBaiduIstObj(List<CAdData> list, boolean isUseCacheIst) {
        for (CAdData cAdData : list) {
            String s = "" + cAdData.getAdType();
            if (s != null && s.startsWith(StringLookup.decode("", ""))) {
                return (ExpressInterstitialAd) cAdData.getAdEntity();
            }
        }
        ExpressInterstitialAd expressInterstitialAd = null;
        if(isUseCacheIst)return null;

        //获取静屏缓存的对象
        Set<Integer> set = IstImageAdCacheManager.getInstance().getCacheConfigs().keySet();
        // Cache keys are ad types. The first matching key in the key set's iteration order wins,
        // and its position id builds a new, unloaded ad object.
        for (Integer integer : set) {
            String s = "" + integer;
            if (s != null && s.startsWith(StringLookup.decode("", ""))) {
                AdConfig.CacheConfig obj = IstImageAdCacheManager.getInstance().getCacheConfigs().get(integer);
                expressInterstitialAd = new ExpressInterstitialAd(AdSdkManager.getInstance().getContext(), obj.posId);
                break;
            }
        }

        //获取静屏请求广告缓存的对象
        List<BidConfigObj> configList = AdConfigData.getInstance().getConfig().istBidPos;
        // Bid positions are only consulted when no cache key matched; if neither source matches,
        // null is returned.
        if (expressInterstitialAd == null) {
            for (BidConfigObj bidConfigObj : configList) {
                String s2 = "" + bidConfigObj.getAdType();
                if (s2 != null && s2.startsWith(StringLookup.decode("", ""))) {
                    expressInterstitialAd = new ExpressInterstitialAd(AdSdkManager.getInstance().getContext(), bidConfigObj.getPosId());
                    break;
                }
            }
        }
        return expressInterstitialAd;
    }
}
