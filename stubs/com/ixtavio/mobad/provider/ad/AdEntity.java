// Stand-in for the MobAd SDK's cached ad entry of a slot: the response it came from, its remaining ads, the ad type
// it was cached for (-1: any) and when it expires.
package com.ixtavio.mobad.provider.ad;

import com.ixtavio.mobad.b.message.AdDetail;
import com.ixtavio.mobad.b.message.AdInfo4;

import java.util.List;

public class AdEntity {
    public final int adType;
    public final AdDetail detail;
    public final List<AdInfo4> ads;
    public final long expireTime;

    public AdEntity(int adType, AdDetail detail, List<AdInfo4> ads, long expireTime) {
        this.adType = adType;
        this.detail = detail;
        this.ads = ads;
        this.expireTime = expireTime;
    }
}
