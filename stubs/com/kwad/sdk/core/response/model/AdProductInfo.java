// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.response.model;

public class AdProductInfo extends com.kwad.sdk.core.JsonModel {
    public String icon;
    public String name;
    public String price;
    public String originPrice;
    public java.util.List<com.kwad.sdk.core.response.model.CouponInfo> couponList;
    public String volume;
    public String rating;
    public com.kwad.sdk.core.response.model.AdProductInfo.SpikeInfo seckillInfo;

    public static class SpikeInfo extends com.kwad.sdk.core.JsonModel {
        public long endTime;
        public int soldStock;
        public int originalStock;
    }
}
