// Stand-in for the GDT ad SDK's self-rendered native ad.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    String getTitle();

    String getDesc();

    String getImgUrl();
}
