package com.meltezo.adsdkgroup.hit;

import ads.sdkinit.AdSdkManager;

/**
 * 广告请求与崩溃的打点。
 */
public class SdkHit {

    private static String product() {
        UserProperty up = AdSdkManager.getInstance().getUserProperty();
        return up == null ? null : up.getProduct();
    }

    public static void hit(String event, String posId, int adId, String adPage, int position,
                           boolean cache, boolean defaultAd, boolean goldPosition, int adType) {
        HitProperty.hit(event)
                .put("product", product())
                .put("pos_id", posId)
                .put("ad_id", adId)
                .put("ad_page", adPage)
                .put("position", position)
                .put("is_cache", cache)
                .put("is_default", defaultAd)
                .put("is_gold", goldPosition)
                .put("ad_type", adType)
                .send();
    }

    public static void hitReq(String event, String posId, int adId, String adPage, int adType) {
        HitProperty.hit(event)
                .put("product", product())
                .put("pos_id", posId)
                .put("ad_id", adId)
                .put("ad_page", adPage)
                .put("ad_type", adType)
                .send();
    }

    public static void appCrash(String message, int crashType) {
        HitProperty.hit("app_crash")
                .put("product", product())
                .put("crash_type", crashType)
                .put("message", message)
                .send();
    }
}
